/*
 * Packs an analytics event with a window index and two long values for ListenerSet. invoke passes
 * them, with the listener, to DefaultAnalyticsCollector as an audio underrun when kind is 0. Any
 * other kind is passed as a bandwidth estimate.
 */
package com.lorretec;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class IntLongLongEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int windowIndex;
    public final long positionMs;
    public final long durationMs;

    /**
     * 0 selects notifyAudioUnderrun; every other value, negatives included, selects
     * notifyBandwidthEstimate.
     */
    public final int kind;

    @Override
    public final void invoke(Object object) {
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.notifyAudioUnderrun(eventTime, windowIndex, positionMs, durationMs, (AnalyticsListener) object);
                break;
            default:
                DefaultAnalyticsCollector.notifyBandwidthEstimate(eventTime, windowIndex, positionMs, durationMs, (AnalyticsListener) object);
        }
    }

    /**
     * kind is the last argument, after the four values it forwards.
     */
    public IntLongLongEvent(AnalyticsListener.EventTime eventTime, int windowIndex, long positionMs, long durationMs, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }
}
