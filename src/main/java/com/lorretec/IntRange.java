package com.lorretec;

/**
 * The ints from first towards an end by step; last is the final one reached, so the end itself
 * need not lie on the way. 1 to 6 by 2 gives 1, 3, 5.
 */
public class IntRange implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public IntRange(int first, int endInclusive, int step) {
        if (step == 0 || step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be non-zero and greater than Int.MIN_VALUE.");
        }
        this.first = first;
        this.last = (int) LongProgression.lastElement(first, endInclusive, step);
        this.step = step;
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }

    @Override
    public IntIterator iterator() {
        return new IntRangeIterator(first, last, step);
    }

    @Override
    public String toString() {
        return step > 0 ? first + ".." + last + " step " + step : first + " downTo " + last + " step " + -step;
    }
}
