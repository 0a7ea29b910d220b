/*
 * Holds one fixed int value on top of NumberBase.
 */
package com.lorretec;

public final class IntWrapper extends NumberBase {
    public final int value;

    public IntWrapper(int value) {
        super();
        this.value = value;
    }
}
