/*
 * Wraps an event time and a playback error so that a ListenerSet can deliver them later. When the
 * set invokes the event for a listener, the listener is cast to AnalyticsListener and passed with
 * both values to a static DefaultAnalyticsCollector helper. The fields are final, so the same
 * instance can be invoked for each listener in turn.
 */
package com.lorretec;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * Replays one playback error event to each listener; kind picks which collector helper is called.
 */
public final class PlayerErrorEvent implements ListenerSet.Event {
    /**
     * 0 selects notifyPlayerError; any other value selects notifyPlayerErrorChanged.
     */
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final PlaybackException error;

    public PlayerErrorEvent(AnalyticsListener.EventTime eventTime, PlaybackException playbackException, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.error = playbackException;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if the set hands over a listener that is not
                // an AnalyticsListener.
                DefaultAnalyticsCollector.notifyPlayerError(this.eventTime, this.error, (AnalyticsListener) obj);
                return;
            // Every kind other than 0 takes this branch.
            default:
                DefaultAnalyticsCollector.notifyPlayerErrorChanged(this.eventTime, this.error, (AnalyticsListener) obj);
                return;
        }
    }
}
