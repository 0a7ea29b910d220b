/*
 * A listener-set event that carries an event time and media load data. When it is invoked for a
 * listener, it calls one of two collector notifications, chosen by eventType.
 */
package com.lorretec;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaLoadData;

public final class MediaLoadDataEvent implements ListenerSet.Event {
    public final int eventType;
    public final AnalyticsListener.EventTime time;
    public final MediaLoadData data;

    public MediaLoadDataEvent(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData, int eventType) {
        this.eventType = eventType;
        this.time = eventTime;
        this.data = mediaLoadData;
    }

    @Override
    public final void invoke(Object obj) {
        // The listener set must hold AnalyticsListener objects, or this cast throws
        // ClassCastException.
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Only type 0 means upstream discarded; every other value, such as 1 or -1, is handled as
        // a downstream format change.
        switch (this.eventType) {
            case 0:
                DefaultAnalyticsCollector.notifyUpstreamDiscarded(this.time, this.data, analyticsListener);
                return;
            default:
                DefaultAnalyticsCollector.notifyDownstreamFormatChanged(this.time, this.data, analyticsListener);
                return;
        }
    }
}
