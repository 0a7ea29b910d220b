package com.lorretec;

/**
 * Helpers for the int values that stand for enum constants (1 for the first constant, 2 for the
 * next...).
 */
public final class IntArrays {

    private IntArrays() {
    }

    /** The rank (ordinal) of such a value. */
    public static int rankOf(int value) {
        return value - 1;
    }
}
