/*
 * Bundles one playback error with its event time and an int kind, as a ListenerSet event. When
 * ListenerSet calls invoke once per listener, the kind picks one of four DefaultAnalyticsCollector
 * notify helpers, and each is given the same time, exception and listener.
 */
package com.lorretec;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsErrorEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Exception exception;
    public final int kind;

    public AnalyticsErrorEvent(AnalyticsListener.EventTime eventTime, Exception exception, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.exception = exception;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Kind 0 goes to the DRM session manager helper, 1 to the audio sink helper and 2 to the
        // audio codec helper. Any other value, negatives included, falls to the video codec
        // helper.
        switch (this.kind) {
            case 0:
                // Each listener is cast to AnalyticsListener, so an object of another type fails
                // with ClassCastException.
                DefaultAnalyticsCollector.notifyDrmSessionManagerError(this.eventTime, this.exception, (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.notifyAudioSinkError(this.eventTime, this.exception, (AnalyticsListener) obj);
                return;
            case 2:
                DefaultAnalyticsCollector.notifyAudioCodecError(this.eventTime, this.exception, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.notifyVideoCodecError(this.eventTime, this.exception, (AnalyticsListener) obj);
                return;
        }
    }
}
