/*
 * Compares two Comparable values by their own compareTo after Checks rejects nulls; arguments that
 * are not Comparable fail with ClassCastException at the cast. reversed returns the shared
 * NaturalReverseOrdering singleton.
 */
package com.lorretec;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    @Override
    public int compare(Object o, Object o1) {
        Comparable a = (Comparable) o;
        Comparable b = (Comparable) o1;
        Checks.checkNotNull(a, "a");
        Checks.checkNotNull(b, "b");
        return a.compareTo(b);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) NaturalReverseOrdering.INSTANCE;
    }
}
