/*
 * Exposes two integers, a mask and a value, through getters.
 */
package com.lorretec;

public interface MaskedValue {
    int getMask();

    int getValue();
}
