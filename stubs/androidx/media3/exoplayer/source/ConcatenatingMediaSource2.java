// Stand-in for media3's ConcatenatingMediaSource2: the same concatenation, its messages handled through SourceMessageCallback's other kind.
package androidx.media3.exoplayer.source;

import android.os.Message;

public final class ConcatenatingMediaSource2 extends ConcatenatingMediaSource {
    public ConcatenatingMediaSource2(MediaSource... children) {
        super(1, children);
    }

    public static boolean handleMessage(ConcatenatingMediaSource2 source, Message message) {
        return ConcatenatingMediaSource.handleMessage(source, message);
    }
}
