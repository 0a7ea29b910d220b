/*
 * Bundles the time, load info and media data of one media load so that a ListenerSet can deliver
 * it to each AnalyticsListener. eventType 0 reports load started, 1 reports load completed, and
 * any other value reports load canceled.
 */
package com.lorretec;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

/** Analytics events. */
public final class LoadEvent implements ListenerSet.Event {

	public final AnalyticsListener.EventTime time;
	public final LoadEventInfo info;
	public final MediaLoadData data;
	public final int eventType;

	public LoadEvent(AnalyticsListener.EventTime time, LoadEventInfo info, MediaLoadData view, int eventType) {
		this.eventType = eventType;
		this.time = time;
		this.info = info;
		this.data = view;
	}

	@Override
	public final void invoke(Object listener) {
		switch (eventType) {
			case 0:
				DefaultAnalyticsCollector.notifyLoadStarted(time, info, data, (AnalyticsListener) listener);
				break;
			case 1:
				DefaultAnalyticsCollector.notifyLoadCompleted(time, info, data, (AnalyticsListener) listener);
				break;
			default:
				DefaultAnalyticsCollector.notifyLoadCanceled(time, info, data, (AnalyticsListener) listener);
		}
	}
}
