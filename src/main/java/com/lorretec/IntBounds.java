package com.lorretec;

/**
 * The bounds of a count setting.
 */
public final class IntBounds {
    /** The set number of rows to keep, at least one. */
    public static int getLimit(int count) {
        return Math.max(count, 1);
    }
}
