package com.lorretec;

/**
 * Times the frames of the danmaku view.
 */
public final class FrameTimer {
    public interface Callback {
        /** Works out the frame interval from the display's refresh rate. */
        void computeFrameInterval();
    }
}
