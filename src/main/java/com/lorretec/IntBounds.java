package com.lorretec;

/**
 * The history_num setting: how many history entries are kept.
 */
public final class IntBounds {
    public static int getLimit(int value) {
        return value;
    }
}
