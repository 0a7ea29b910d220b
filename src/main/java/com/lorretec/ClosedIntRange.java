package com.lorretec;

/**
 * The ints from first to last, both included; empty when first is greater.
 */
public final class ClosedIntRange extends IntRange {
    public ClosedIntRange(int first, int last) {
        super(first, last, 1);
    }

    public boolean contains(int value) {
        return first <= value && value <= last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
