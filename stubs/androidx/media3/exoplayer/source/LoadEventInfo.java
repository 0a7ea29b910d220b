// Stand-in for media3's LoadEventInfo: which URL a load read, when it began and how many bytes it got.
package androidx.media3.exoplayer.source;

import android.net.Uri;

public final class LoadEventInfo {
    public final Uri uri;
    public final long elapsedRealtimeMs;
    public final long bytesLoaded;

    public LoadEventInfo(Uri uri, long elapsedRealtimeMs, long bytesLoaded) {
        this.uri = uri;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
        this.bytesLoaded = bytesLoaded;
    }
}
