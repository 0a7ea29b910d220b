// Stand-in for media3's ConcatenatingMediaSource: child sources one after the other; sources added later arrive through its handler's messages.
package androidx.media3.exoplayer.source;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.media3.common.Timeline;

import com.lorretec.SourceMessageCallback;

/**
 * Combines the children into one timeline that lists each child's first-window duration in order,
 * for example 3000 and 5000 ms. addMediaSource sends a main-thread message that appends the
 * source.
 */
public class ConcatenatingMediaSource extends CompositeMediaSource {
    private final Handler handler;

    public ConcatenatingMediaSource(MediaSource... children) {
        this(0, children);
    }

    ConcatenatingMediaSource(int kind, MediaSource... children) {
        super(children);
        handler = new Handler(Looper.getMainLooper(), new SourceMessageCallback(this, kind));
    }

    public void addMediaSource(MediaSource source) {
        handler.obtainMessage(0, source).sendToTarget();
    }

    public int getSize() {
        return children.size();
    }

    @Override
    protected Timeline combine() {
        long[] durations = new long[timelines.size()];
        for (int i = 0; i < durations.length; i++) {
            durations[i] = timelines.get(i).getWindowDurationMs(0);
        }
        return new Timeline(durations);
    }

    /** The handler's message: a source joins the end. */
    public static boolean handleMessage(ConcatenatingMediaSource source, Message message) {
        source.children.add((MediaSource) message.obj);
        source.timelines.add(null);
        return true;
    }
}
