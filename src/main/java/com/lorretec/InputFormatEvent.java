/*
 * Packs an input-format change so ListenerSet can deliver it later. The event time, new Format and
 * decoder reuse evaluation are stored at construction. invoke passes them, together with each
 * listener, to DefaultAnalyticsCollector's video or audio input-format notifier.
 */
package com.lorretec;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * One invoker serves two listener events that take the same arguments. eventType picks which one
 * is dispatched.
 */
public final class InputFormatEvent implements ListenerSet.Event {
    /**
     * 0 dispatches the video notifier; any other value dispatches the audio one.
     */
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final Format format;
    public final DecoderReuseEvaluation decoderReuseEvaluation;

    /**
     * eventType comes last here, after the three values it dispatches.
     */
    public InputFormatEvent(final AnalyticsListener.EventTime eventTime, final Format format, final DecoderReuseEvaluation decoderReuseEvaluation, int eventType) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.format = format;
        this.decoderReuseEvaluation = decoderReuseEvaluation;
    }

    @Override
    public final void invoke(final Object o) {
        int eventType = this.eventType;
        AnalyticsListener.EventTime eventTime = this.eventTime;
        Format format = this.format;
        DecoderReuseEvaluation decoderReuseEvaluation = this.decoderReuseEvaluation;
        // Only type 0 takes the first path. Any other value, not just 1, takes the second.
        switch (eventType) {
            case 0:
            // The cast throws ClassCastException for a listener that is not an AnalyticsListener,
            // in both branches.
            DefaultAnalyticsCollector.notifyVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation, (AnalyticsListener) o);
            break;
            default:
            DefaultAnalyticsCollector.notifyAudioInputFormatChanged(eventTime, format, decoderReuseEvaluation, (AnalyticsListener) o);

        }
    }
}
