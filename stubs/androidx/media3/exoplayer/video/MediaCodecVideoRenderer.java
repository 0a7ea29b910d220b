// Stand-in for media3's MediaCodecVideoRenderer: decodes nothing; it keeps the frame times and counts the frames it was too late for.
package androidx.media3.exoplayer.video;

import android.os.SystemClock;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.Renderer;

public final class MediaCodecVideoRenderer implements Renderer {
    private static final int FRAME_RATE = 25;
    private final VideoRendererEventListener.EventDispatcher eventDispatcher;
    private long lastFramePositionMs = C.TIME_UNSET;
    private int droppedFrames;
    private long droppedSinceMs;

    public MediaCodecVideoRenderer(VideoRendererEventListener.EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    public int getTrackType() {
        return C.TRACK_TYPE_VIDEO;
    }

    public void enable(Format format) {
        long now = SystemClock.elapsedRealtime();
        eventDispatcher.decoderInitialized("stand-in.video", now, 0);
        eventDispatcher.inputFormatChanged(format);
        droppedSinceMs = now;
    }

    /** One frame is shown per call; the frames whose time passed in between are dropped. */
    public void render(long positionMs) {
        if (lastFramePositionMs != C.TIME_UNSET) {
            long due = (positionMs - lastFramePositionMs) * FRAME_RATE / 1000;
            if (due > 1) {
                droppedFrames += due - 1;
            }
        }
        lastFramePositionMs = positionMs;
    }

    public void seeked() {
        lastFramePositionMs = C.TIME_UNSET;
    }

    public void stop() {
        lastFramePositionMs = C.TIME_UNSET;
        if (droppedFrames > 0) {
            long now = SystemClock.elapsedRealtime();
            eventDispatcher.droppedFrames(droppedFrames, now - droppedSinceMs);
            droppedFrames = 0;
            droppedSinceMs = now;
        }
    }
}
