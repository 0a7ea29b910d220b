package com.lorretec;

/**
 * Holds a callback to be run later; ActionRunnable kind 18 reads a FrameRateCallback from it.
 */
public class CallbackHolder {
    public final Object callback;

    public CallbackHolder(Object callback) {
        this.callback = callback;
    }
}
