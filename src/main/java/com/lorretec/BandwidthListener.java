/*
 * Relays network-type changes from NetworkTypeObserver to one of two kinds of bandwidth meter,
 * chosen by the integer given at construction.
 */
package com.lorretec;

import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.experimental.ExperimentalBandwidthMeter;

public final class BandwidthListener implements NetworkTypeObserver.Listener {
    public final int meterType;
    public final Object meter;

    public BandwidthListener(Object obj, int i) {
        meterType = i;
        meter = obj;
    }

    @Override // androidx.media3.common.util.NetworkTypeObserver.Listener
    public final void onNetworkTypeChanged(int networkType) {
        int i = meterType;
        Object obj = meter;
        // Type 0 expects a DefaultBandwidthMeter and any other type expects an
        // ExperimentalBandwidthMeter. A meter of the wrong kind fails the cast here with a
        // ClassCastException.
        switch (i) {
            case 0:
                DefaultBandwidthMeter.onNetworkTypeChanged((DefaultBandwidthMeter) obj, networkType);
                return;
            default:
                ExperimentalBandwidthMeter.onNetworkTypeChanged((ExperimentalBandwidthMeter) obj, networkType);
                return;
        }
    }
}
