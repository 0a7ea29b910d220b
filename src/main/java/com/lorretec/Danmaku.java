package com.lorretec;

/**
 * One danmaku: its text, time, size and colours, how long it stays (duration), and where its kind
 * puts it on screen at the time its timer reads.
 */
public abstract class Danmaku {
    public CharSequence text;
    /** The text split at its line breaks, or null for one line. */
    public String[] lines;
    /** The play time it appears at, in ms. */
    public long time;
    public float textSize;
    public int textColor;
    /** The colour of the outline or shadow drawn under the text. */
    public int textShadowColor;
    /** The measured size, -1 until measured. */
    public float paintWidth = -1;
    public float paintHeight = -1;
    public AnimationState duration;
    /** The danmaku clock, shared by all items of a view. */
    public ElapsedTimer timer;
    /** Set when every line of its kind was taken, so it stays out of the frames. */
    public boolean filtered;
    private boolean shown;

    public abstract int getType();

    /** Places it for the timer's time; y is the top of the line it is given. */
    public abstract void layout(HardwareAccelerationProvider display, float x, float y);

    /** Left, top, right and bottom at the given time, or null while unmeasured. */
    public abstract float[] getRectAtTime(HardwareAccelerationProvider display, long time);

    public abstract float getLeft();

    public abstract float getTop();

    public abstract float getRight();

    public abstract float getBottom();

    public boolean isShown() {
        return shown;
    }

    public void setVisibility(boolean shown) {
        this.shown = shown;
    }

    public boolean isFiltered() {
        return filtered;
    }

    public boolean isMeasured() {
        return paintWidth >= 0 && paintHeight >= 0;
    }

    public long getActualTime() {
        return time;
    }

    public void measure(HardwareAccelerationProvider display, boolean fromWorkerThread) {
        ((FrameInfo) display).measure(this);
    }
}
