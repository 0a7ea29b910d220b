// Stand-in for media3's ExperimentalBandwidthMeter: a meter that keeps a sliding average of the last transfers.
package androidx.media3.exoplayer.upstream.experimental;

import android.content.Context;

import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import com.lorretec.BandwidthListener;

public final class ExperimentalBandwidthMeter implements TransferListener {
    private final SlidingWeightedAverageBandwidthStatistic statistic =
            new SlidingWeightedAverageBandwidthStatistic(SlidingWeightedAverageBandwidthStatistic.getAgeBasedEvictionFunction(10_000));
    private long initialEstimate;
    private long startNs;
    private long bytes;

    public ExperimentalBandwidthMeter(Context context) {
        NetworkTypeObserver.getInstance(context).register(new BandwidthListener(this, 1));
    }

    public synchronized long getBitrateEstimate() {
        long estimate = statistic.getBandwidthEstimate();
        return estimate < 0 ? initialEstimate : estimate;
    }

    @Override
    public synchronized void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        // All transfers share one start time and byte count, so a transfer that starts while
        // another runs restarts the sample for both; media3's meter keeps parallel transfers
        // apart.
        startNs = System.nanoTime();
        bytes = 0;
    }

    @Override
    public synchronized void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
        bytes += bytesTransferred;
    }

    @Override
    public synchronized void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        if (isNetwork && bytes > 0) {
            statistic.addSample(bytes, (System.nanoTime() - startNs) / 1000);
        }
    }

    /** A new network: the old samples no longer tell anything. */
    public static void onNetworkTypeChanged(ExperimentalBandwidthMeter meter, int networkType) {
        synchronized (meter) {
            meter.statistic.reset();
            meter.initialEstimate = DefaultBandwidthMeter.initialBitrate(networkType);
        }
    }
}
