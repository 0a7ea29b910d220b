package com.lorretec;

import java.util.ArrayList;
import java.util.Collection;

/** Argument checks and small conversions. */
public final class Assertions2 {
    public static <T> T[] toArray(Iterable<? extends T> items, T[] target) {
        Collection<? extends T> collection;
        if (items instanceof Collection) {
            collection = (Collection<? extends T>) items;
        } else {
            ArrayList<T> list = new ArrayList<>();
            for (T item : items) {
                list.add(item);
            }
            collection = list;
        }
        return collection.toArray(target);
    }

    /** Fails when a rounding mode of UNNECESSARY meets a result that needs rounding. */
    public static void checkRoundingUnnecessary(boolean exact) {
        if (!exact) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    public static long checkNonNegative(String role, long value) {
        if (value < 0) {
            throw new IllegalArgumentException(role + " (" + value + ") must be >= 0");
        }
        return value;
    }
}
