/*
 * Carries one video renderer event to an EventDispatcher so it can run later as a Runnable. The
 * constructor taking (int, long) marks a dropped-frames report, and the one taking (long, int)
 * marks a frame-processing-offset report. run() switches on that stored type to pick the
 * notification.
 */
package com.lorretec;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class VideoEventRunnable implements Runnable {
    public final int type;
    public final int count;
    public final long timestamp;
    public final VideoRendererEventListener.EventDispatcher dispatcher;

    /**
     * Argument order alone selects the type: a count before the timestamp means dropped frames
     * (type 0).
     */
    public VideoEventRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, int i, long j) {
        this.type = 0;
        this.dispatcher = eventDispatcher;
        this.count = i;
        this.timestamp = j;
    }

    public VideoEventRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, long j, int i) {
        this.type = 1;
        this.dispatcher = eventDispatcher;
        this.timestamp = j;
        this.count = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Type 0 passes count, then timestamp. Any other type reports a processing offset, passing
        // timestamp, then count.
        switch (this.type) {
            case 0:
                VideoRendererEventListener.EventDispatcher.notifyDroppedFrames(this.dispatcher, this.count, this.timestamp);
                break;
            default:
                VideoRendererEventListener.EventDispatcher.notifyVideoFrameProcessingOffset(this.dispatcher, this.timestamp, this.count);
                break;
        }
    }
}
