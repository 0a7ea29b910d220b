// Stand-in for media3's VideoRendererEventListener: hears a video renderer; its EventDispatcher posts each event to the listener's handler.
package androidx.media3.exoplayer.video;

import android.os.Handler;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;

import com.lorretec.VideoEventRunnable;

public interface VideoRendererEventListener {
    default void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {}

    default void onVideoInputFormatChanged(Format format, DecoderReuseEvaluation decoderReuseEvaluation) {}

    default void onDroppedFrames(int count, long elapsedMs) {}

    default void onVideoFrameProcessingOffset(long totalProcessingOffsetUs, int frameCount) {}

    default void onVideoDecoderReleased(String decoderName) {}

    default void onVideoCodecError(Exception videoCodecError) {}

    final class EventDispatcher {
        /**
         * A handler is required here; media3's dispatcher accepts a null handler and then drops
         * every event.
         */
        private final Handler handler;
        private final VideoRendererEventListener listener;

        public EventDispatcher(Handler handler, VideoRendererEventListener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        public void decoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            handler.post(() -> listener.onVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs));
        }

        /**
         * Takes no DecoderReuseEvaluation and passes null; media3's dispatcher forwards the one it
         * is given.
         */
        public void inputFormatChanged(Format format) {
            handler.post(() -> listener.onVideoInputFormatChanged(format, null));
        }

        public void droppedFrames(int droppedFrameCount, long elapsedMs) {
            handler.post(new VideoEventRunnable(this, droppedFrameCount, elapsedMs));
        }

        public void reportVideoFrameProcessingOffset(long totalProcessingOffsetUs, int frameCount) {
            handler.post(new VideoEventRunnable(this, totalProcessingOffsetUs, frameCount));
        }

        public static void notifyDroppedFrames(EventDispatcher d, int droppedFrameCount, long elapsedMs) {
            d.listener.onDroppedFrames(droppedFrameCount, elapsedMs);
        }

        public static void notifyVideoFrameProcessingOffset(EventDispatcher d, long totalProcessingOffsetUs, int frameCount) {
            d.listener.onVideoFrameProcessingOffset(totalProcessingOffsetUs, frameCount);
        }
    }
}
