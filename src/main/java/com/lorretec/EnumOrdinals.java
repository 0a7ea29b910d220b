package com.lorretec;

/**
 * An enum of five constants that the shrinker turned into the ints 1 to 5: values() lists them
 * and ordinal(v) gives the constant's position.
 */
public final class EnumOrdinals {
    public static int[] values() {
        return new int[] {1, 2, 3, 4, 5};
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
