package com.lorretec;

/**
 * Implementations expose an index and a way to reset their state.
 */
public interface Resettable {
    int getIndex();

    void reset();
}
