package com.lorretec;

/** String-building helpers. */
public final class IntArrays {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** a + b + c, in a builder of the given capacity. */
    public static String concat(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    /** Room for text plus extra characters. */
    public static int capacityFor(String text, int extra) {
        return text.length() + extra;
    }

    /** The kinds 1..count of an enumeration kept as ints. */
    public static int[] create(int count) {
        int[] kinds = new int[count];
        for (int i = 0; i < count; i++) {
            kinds[i] = i + 1;
        }
        return kinds;
    }

    /** The rank (ordinal) of such a kind. */
    public static int rankOf(int kind) {
        return kind - 1;
    }
}
