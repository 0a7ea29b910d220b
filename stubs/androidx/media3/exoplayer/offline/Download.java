// Stand-in for media3's Download: one download's URL, state and progress.
package androidx.media3.exoplayer.offline;

import android.net.Uri;

/**
 * Holds a download's id, URI, state and bytes; it lacks media3's stopped state.
 */
public final class Download {
    public static final int STATE_QUEUED = 0;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_COMPLETED = 3;
    public static final int STATE_FAILED = 4;

    public final String id;
    public final Uri uri;
    public volatile int state = STATE_QUEUED;
    public volatile long bytesDownloaded;

    public Download(String id, Uri uri) {
        this.id = id;
        this.uri = uri;
    }
}
