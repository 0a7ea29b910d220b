// Stand-in for media3's SlidingWeightedAverageBandwidthStatistic: a weighted average of recent bitrate samples, old ones evicted.
package androidx.media3.exoplayer.upstream.experimental;

import androidx.media3.common.util.Clock;

import com.lorretec.AnalyticsEventAction;

import java.util.ArrayDeque;
import java.util.Deque;

public final class SlidingWeightedAverageBandwidthStatistic {
    private final ArrayDeque<Sample> samples = new ArrayDeque<>();
    private final SampleEvictionFunction evictionFunction;

    public SlidingWeightedAverageBandwidthStatistic(SampleEvictionFunction evictionFunction) {
        this.evictionFunction = evictionFunction;
    }

    public static SampleEvictionFunction getAgeBasedEvictionFunction(long maxAgeMs) {
        return new AnalyticsEventAction(maxAgeMs, Clock.DEFAULT);
    }

    public void addSample(long bytes, long durationUs) {
        while (evictionFunction.shouldEvictSample(samples)) {
            samples.removeFirst();
        }
        // Sample times always come from Clock.DEFAULT; media3's statistic can be given its own
        // Clock.
        samples.addLast(new Sample(bytes * 8_000_000 / Math.max(1, durationUs), Math.sqrt(bytes), Clock.DEFAULT.elapsedRealtime()));
    }

    /** Bits per second, or -1 while there is no sample. */
    public long getBandwidthEstimate() {
        double sum = 0;
        double weights = 0;
        for (Sample sample : samples) {
            sum += sample.bitrate * sample.weight;
            weights += sample.weight;
        }
        // media3 gives ESTIMATE_NOT_AVAILABLE (Long.MIN_VALUE) when there is no sample, not -1.
        return weights == 0 ? -1 : (long) (sum / weights);
    }

    public void reset() {
        samples.clear();
    }

    public interface SampleEvictionFunction {
        boolean shouldEvictSample(Deque samples);
    }

    public static final class Sample {
        public final long bitrate;
        public final double weight;
        public final long timeAddedMs;

        Sample(long bitrate, double weight, long timeAddedMs) {
            this.bitrate = bitrate;
            this.weight = weight;
            this.timeAddedMs = timeAddedMs;
        }
    }

    /** The age rule: the oldest sample goes once it is older than maxAgeMs. */
    public static boolean isOldestSampleExpired(long maxAgeMs, Clock clock, Deque samples) {
        return !samples.isEmpty() && ((Sample) samples.peekFirst()).timeAddedMs + maxAgeMs < clock.elapsedRealtime();
    }
}
