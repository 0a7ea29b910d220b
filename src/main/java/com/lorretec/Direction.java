package com.lorretec;

/**
 * The sides a popup enters from or leaves to; each holds its own bit, so several can be combined.
 */
public enum Direction {
    LEFT(1),
    TOP(2),
    RIGHT(4),
    BOTTOM(8),
    CENTER_HORIZONTAL(16),
    CENTER_VERTICAL(32);

    public final int flag;

    Direction(int flag) {
        this.flag = flag;
    }

    public static boolean isDirectionFlag(Direction direction, int flag) {
        return (flag & direction.flag) == direction.flag;
    }
}
