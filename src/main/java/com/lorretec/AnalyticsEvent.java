/*
 * Packages a decoder-released notification so a listener set can replay it to each registered
 * analytics listener. The constructor fixes the event time, name and type, and invoke forwards
 * them to the matching static notifier in DefaultAnalyticsCollector.
 */
package com.lorretec;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEvent implements ListenerSet.Event {
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final String eventName;

    public AnalyticsEvent(AnalyticsListener.EventTime eventTime, String str, int i) {
        eventType = i;
        this.eventTime = eventTime;
        eventName = str;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int i = eventType;
        AnalyticsListener.EventTime eventTime = this.eventTime;
        String str = eventName;
        // Type 0 means video. Every other value goes to the audio notifier, so an unexpected type
        // is reported as audio.
        switch (i) {
            case 0:
                DefaultAnalyticsCollector.notifyVideoDecoderReleased(eventTime, str, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.notifyAudioDecoderReleased(eventTime, str, (AnalyticsListener) obj);
                return;
        }
    }
}
