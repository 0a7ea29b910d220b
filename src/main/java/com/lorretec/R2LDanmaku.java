/*
 * Places a danmaku that scrolls from the frame's right edge to just past its left edge over
 * duration.lastTime. measure sets the speed, computeOffset turns elapsed time into an x position,
 * and layout stores x in startOffset and the row y in endOffset. layout hides the item whenever it
 * falls outside its time window.
 */
package com.lorretec;

public class R2LDanmaku extends Danmaku {

    public float startOffset = 0;
    public float endOffset = -1;
    public float pixelsPerUnit;

    // Reused for every bounds query
    public float[] boundsBuffer = null;

    public R2LDanmaku(AnimationState animation) {
        this.duration = animation;
    }

    @Override
    public float getBottom() {
        return endOffset + paintHeight;
    }

    @Override
    public float getLeft() {
        return startOffset;
    }

    @Override
    public float[] getRectAtTime(HardwareAccelerationProvider holder, long timestampMs) {
        if (!isMeasured()) {
            return null;
        }
        float newLeft = computeOffset(holder, timestampMs);

        // Lazily allocate the buffer once and reuse it
        if (boundsBuffer == null) {
            boundsBuffer = new float[4];
        }

        boundsBuffer[0] = newLeft;
        boundsBuffer[1] = endOffset;
        boundsBuffer[2] = newLeft + paintWidth;
        boundsBuffer[3] = endOffset + paintHeight;

        // The same array comes back on every call, so each call overwrites the previous result.
        return boundsBuffer;
    }

    @Override
    public float getTop() {
        return endOffset;
    }

    @Override
    public float getRight() {
        return startOffset + paintWidth;
    }

    @Override
    public void layout(HardwareAccelerationProvider holder, float startOffset, float endOffset) {
        // Visible only while the elapsed time lies within the duration
        if (timer != null) {
            long measureInterval = this.timer.lastTimestamp;
            long tillOnCharLeft = measureInterval - getActualTime();
            if (tillOnCharLeft > 0 && tillOnCharLeft < duration.lastTime) {
                this.startOffset = computeOffset(holder, measureInterval);
                if (!isShown()) {
                    // The row y is taken only on first show, so an item that is already visible
                    // keeps its row.
                    this.endOffset = endOffset;
                    setVisibility(true);
                }
                return;
            }
        }
        setVisibility(false);
    }

    @Override
    public void measure(HardwareAccelerationProvider holder, boolean fromWorkerThread) {
        super.measure(holder, fromWorkerThread);
        // Frame width plus text width is cut to an int before the division, so width 1000, text
        // 200 and duration 4000 give 0.3 pixels per time unit.
        this.pixelsPerUnit = (float) (int) (((FrameInfo) holder).width + paintWidth) / duration.lastTime;
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * measure must run first, because until then pixelsPerUnit is 0 and this returns the full
     * frame width.
     */
    public float computeOffset(HardwareAccelerationProvider holder, long measureInterval) {
        long tillOnCharLeft = measureInterval - getActualTime();
        // From here on the item sits wholly left of the frame; with the numbers above, an elapsed
        // time of 2000 gives 1000 - 600 = 400.
        if (tillOnCharLeft >= duration.lastTime) {
            return -paintWidth;
        }
        return ((FrameInfo) holder).width - tillOnCharLeft * pixelsPerUnit;
    }
}
