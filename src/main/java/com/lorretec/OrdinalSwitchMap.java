/*
 * Fills a table indexed by EnumOrdinals.ordinal for keys 1 to 5 with case numbers; every other
 * slot stays 0.
 */
package com.lorretec;

public final class OrdinalSwitchMap {
    public static final int[] MAPPING = new int[EnumOrdinals.values().length];

    static {
        MAPPING[EnumOrdinals.ordinal(3)] = 1;
        MAPPING[EnumOrdinals.ordinal(2)] = 2;
        MAPPING[EnumOrdinals.ordinal(1)] = 3;
        MAPPING[EnumOrdinals.ordinal(4)] = 4;
        MAPPING[EnumOrdinals.ordinal(5)] = 5;
    }
}
