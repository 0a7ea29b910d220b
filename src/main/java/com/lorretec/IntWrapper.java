package com.lorretec;

/**
 * Holds one int, fixed at construction.
 */
public final class IntWrapper extends NumberBase {
    public final int value;

    public IntWrapper(int i) {
        super();
        this.value = i;
    }
}
