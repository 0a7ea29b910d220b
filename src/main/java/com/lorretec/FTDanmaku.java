/*
 * Layout shows the danmaku only while the timer's last timestamp lies inside its time window, and
 * hides it otherwise. The first layout call in that window fixes its x and y, and getRectAtTime
 * and the four edge getters then report that box.
 */
package com.lorretec;

/**
 * A danmaku that stays still at the top (type 5), centred, for its duration.
 */
public class FTDanmaku extends Danmaku {
    public float x;
    /**
     * Stays -1 until layout first places the danmaku.
     */
    public float y = -1;
    public float[] bounds;

    public FTDanmaku(AnimationState duration) {
        this.duration = duration;
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public void layout(HardwareAccelerationProvider display, float x, float y) {
        if (timer != null) {
            long elapsed = timer.lastTimestamp - getActualTime();
            // Both ends are excluded, so at elapsed 0 or at exactly duration.lastTime it is
            // hidden. Centring example: a width of 1080 and a paintWidth of 200 give x = 440.
            if (elapsed > 0 && elapsed < duration.lastTime) {
                // It keeps the line it was first given.
                if (!isShown()) {
                    this.x = (((FrameInfo) display).width - paintWidth) / 2;
                    this.y = y;
                    setVisibility(true);
                }
                return;
            }
        }
        setVisibility(false);
    }

    @Override
    public float[] getRectAtTime(HardwareAccelerationProvider display, long time) {
        if (!isMeasured()) {
            return null;
        }
        // One array is kept and refilled, so every call returns the same array with the latest
        // edges.
        if (bounds == null) {
            bounds = new float[4];
        }
        bounds[0] = getLeft();
        bounds[1] = getTop();
        bounds[2] = getRight();
        bounds[3] = getBottom();
        return bounds;
    }

    @Override
    public float getLeft() {
        return x;
    }

    @Override
    public float getTop() {
        return y;
    }

    @Override
    public float getRight() {
        return x + paintWidth;
    }

    @Override
    public float getBottom() {
        return y + paintHeight;
    }
}
