package com.lorretec;

/**
 * A range of comparable values with both ends included.
 */
public interface ClosedRange {
    Comparable getStart();

    Comparable getEndInclusive();

    boolean isEmpty();
}
