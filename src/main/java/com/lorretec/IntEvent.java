/*
 * Carries one analytics callback for a ListenerSet. invoke calls a DefaultAnalyticsCollector
 * notifier chosen by eventType, passing it the stored event time and int. The object holds no
 * listener, so one instance can be invoked for any number of listeners.
 */
package com.lorretec;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class IntEvent implements ListenerSet.Event{
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    /**
     * Passed as the int argument to every notifier, whatever the event type.
     */
    public final int windowIndex;

    public IntEvent(
            AnalyticsListener.EventTime eventTime, int windowIndex, int eventType) {
        this.eventType =eventType;
        this.eventTime =eventTime;
        this.windowIndex =windowIndex;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        // Codes 0 to 4 pick playback state, repeat mode, audio session id, suppression reason and
        // timeline. Any other code, such as 5 or -1, ends in the DRM notifier.
        switch (this.eventType) {
            case 0:
                DefaultAnalyticsCollector.notifyPlaybackStateChanged(this.eventTime, this.windowIndex, (AnalyticsListener) listener);
                return;
            case 1:
                DefaultAnalyticsCollector.notifyRepeatModeChanged(this.eventTime, this.windowIndex, (AnalyticsListener) listener);
                return;
            case 2:
                DefaultAnalyticsCollector.notifyAudioSessionIdChanged(this.eventTime, this.windowIndex, (AnalyticsListener) listener);
                return;
            case 3:
                DefaultAnalyticsCollector.notifyPlaybackSuppressionReasonChanged(this.eventTime, this.windowIndex, (AnalyticsListener) listener);
                return;
            case 4:
                DefaultAnalyticsCollector.notifyTimelineChanged(this.eventTime, this.windowIndex, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.notifyDrmSessionAcquired(this.eventTime, this.windowIndex, (AnalyticsListener) listener);
                return;
        }
    }
}
