/*
 * Wraps a long value and a source object as either a listener event or a sample-eviction test for
 * a sliding bandwidth average. The three-argument constructor stores an EventTime and a
 * caller-chosen kind, which invoke uses to pick the analytics notification sent to each listener.
 * The two-argument constructor stores a Clock with kind 4, for use by shouldEvictSample.
 */
package com.lorretec;

import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import java.util.Deque;

public final class AnalyticsEventAction implements ListenerSet.Event, SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction {
    public final int kind;
    public final long value;
    public final Object source;

    public AnalyticsEventAction(AnalyticsListener.EventTime eventTime, long value, int kind) {
        this.kind = kind;
        this.source = eventTime;
        this.value = value;
    }

    public AnalyticsEventAction(long value, Clock clock) {
        this.kind = 4;
        this.value = value;
        this.source = clock;
    }

    @Override
    public boolean shouldEvictSample(Deque deque) {
        // Casts source to Clock, so this needs an instance built with the Clock constructor; value
        // and the deque are passed through unchanged.
        return SlidingWeightedAverageBandwidthStatistic.isOldestSampleExpired(this.value, (Clock) this.source, deque);
    }

    @Override
    public void invoke(Object obj) {
        int mode = this.kind;
        if (mode == 0) {
            DefaultAnalyticsCollector.notifySeekBackIncrementChanged((AnalyticsListener.EventTime) this.source, this.value, (AnalyticsListener) obj);
        } else if (mode == 1) {
            DefaultAnalyticsCollector.notifySeekForwardIncrementChanged((AnalyticsListener.EventTime) this.source, this.value, (AnalyticsListener) obj);
        } else if (mode != 2) {
            DefaultAnalyticsCollector.notifyAudioPositionAdvancing((AnalyticsListener.EventTime) this.source, this.value, (AnalyticsListener) obj);
        } else {
            DefaultAnalyticsCollector.notifyMaxSeekToPreviousPositionChanged((AnalyticsListener.EventTime) this.source, this.value, (AnalyticsListener) obj);
        }
    }
}
