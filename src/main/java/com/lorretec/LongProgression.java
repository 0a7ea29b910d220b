package com.lorretec;

/**
 * The longs from start towards an end by step; end is the final one reached. 0 to 10 by 3 gives
 * 0, 3, 6, 9.
 */
public class LongProgression implements Iterable<Long> {
    public final long start;
    public final long end;
    public final long step;

    public LongProgression(long start, long endInclusive, long step) {
        if (step == 0 || step == Long.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be non-zero and greater than Long.MIN_VALUE.");
        }
        this.start = start;
        this.end = lastElement(start, endInclusive, step);
        this.step = step;
    }

    /** The last value from start by step that does not pass end. */
    static long lastElement(long start, long end, long step) {
        if (step > 0) {
            return start >= end ? end : end - Math.floorMod(Math.floorMod(end, step) - Math.floorMod(start, step), step);
        }
        return start <= end ? end : end + Math.floorMod(Math.floorMod(start, -step) - Math.floorMod(end, -step), -step);
    }

    public boolean isEmpty() {
        return step > 0 ? start > end : start < end;
    }

    @Override
    public LongIterator iterator() {
        return new LongRangeIterator(start, end, step);
    }
}
