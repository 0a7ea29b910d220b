// Stand-in for media3's MediaLoadData: what kind of data a load is for, and the track format when known.
package androidx.media3.exoplayer.source;

import androidx.media3.common.Format;

public final class MediaLoadData {
    public final int trackType;
    public final Format trackFormat;

    public MediaLoadData(int trackType, Format trackFormat) {
        this.trackType = trackType;
        this.trackFormat = trackFormat;
    }
}
