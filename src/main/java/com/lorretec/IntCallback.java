package com.lorretec;

/**
 * Takes a primitive int, so callers avoid boxing each value.
 */
public interface IntCallback {
    /**
     * Performs an operation on the given operand.
     *
     * @param value the input argument
     */
    void accept(int value);
}
