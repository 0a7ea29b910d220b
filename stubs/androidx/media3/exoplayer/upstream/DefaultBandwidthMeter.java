// Stand-in for media3's DefaultBandwidthMeter: estimates the bitrate from the transfers it hears, starting from a guess for the network type.
package androidx.media3.exoplayer.upstream;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import com.lorretec.BandwidthListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DefaultBandwidthMeter implements TransferListener {
    private final List<Pair<Handler, EventListener>> listeners = new CopyOnWriteArrayList<>();
    private int networkType = -1;
    private long bitrateEstimate;
    private int streams;
    private long sampleStartNs;
    private long sampleBytes;

    private DefaultBandwidthMeter(Context context) {
        NetworkTypeObserver.getInstance(context).register(new BandwidthListener(this, 0));
    }

    /** A first guess in bits per second, until transfers are measured. */
    public static long initialBitrate(int networkType) {
        switch (networkType) {
            case NetworkTypeObserver.NETWORK_TYPE_WIFI:
                return 6_000_000;
            case NetworkTypeObserver.NETWORK_TYPE_ETHERNET:
                return 10_000_000;
            default:
                return 1_000_000;
        }
    }

    public synchronized long getBitrateEstimate() {
        return bitrateEstimate;
    }

    public void addEventListener(Handler handler, EventListener listener) {
        listeners.add(Pair.create(handler, listener));
    }

    @Override
    public synchronized void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        if (isNetwork && streams++ == 0) {
            sampleStartNs = System.nanoTime();
        }
    }

    @Override
    public synchronized void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytes) {
        if (isNetwork) {
            sampleBytes += bytes;
        }
    }

    @Override
    public synchronized void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        if (!isNetwork || --streams > 0) {
            return;
        }
        long elapsedUs = Math.max(1, (System.nanoTime() - sampleStartNs) / 1000);
        // The estimate is this one sample's rate; for example, 750,000 bytes over 1,000,000 µs
        // gives 6,000,000 bits/s. media3 instead takes a weighted percentile over many samples.
        bitrateEstimate = sampleBytes * 8_000_000 / elapsedUs;
        notifySample((int) (elapsedUs / 1000), sampleBytes, bitrateEstimate);
        sampleBytes = 0;
    }

    private void notifySample(int elapsedMs, long bytes, long bitrate) {
        for (Pair<Handler, EventListener> pair : listeners) {
            pair.first.post(() -> pair.second.onBandwidthSample(elapsedMs, bytes, bitrate));
        }
    }

    /** A new network: the estimate starts again from that network's guess. */
    public static void onNetworkTypeChanged(DefaultBandwidthMeter meter, int networkType) {
        synchronized (meter) {
            if (meter.networkType == networkType) {
                return;
            }
            meter.networkType = networkType;
            meter.bitrateEstimate = initialBitrate(networkType);
            meter.sampleBytes = 0;
        }
        meter.notifySample(0, 0, meter.bitrateEstimate);
    }

    public interface EventListener {
        void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate);
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public DefaultBandwidthMeter build() {
            return new DefaultBandwidthMeter(context);
        }
    }
}
