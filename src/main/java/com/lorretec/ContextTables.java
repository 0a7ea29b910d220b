/*
 * Supplies fixed lookup data to ProtoDescriptor: two static tables of packed nibble rows are
 * wrapped in NibbleMap objects built with the same four parameters, 3, 7, 2 and 15, and passed to
 * the superclass together with the count 6, a six-entry zero table and Charsets.HZ_GB_2312. The
 * arrays are public, static and not final, so every instance shares them, and a write to one
 * changes what every later instance is built from.
 */
package com.lorretec;

public class ContextTables extends ProtoDescriptor {
    /**
     * Each entry packs eight small values with NibbleMap.packNibbles; the earlier rows are nearly
     * all zero, and each row after (0, 0, 0, 4, 0, 5, 2, 0) packs eight ones.
     */
    public static int[] initialContextTable = {NibbleMap.packNibbles(1, 0, 0, 0, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 1, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 4, 0, 5, 2, 0), NibbleMap.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), NibbleMap.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), NibbleMap.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), NibbleMap.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), NibbleMap.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), NibbleMap.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), NibbleMap.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), NibbleMap.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), NibbleMap.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), NibbleMap.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), NibbleMap.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), NibbleMap.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), NibbleMap.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), NibbleMap.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), NibbleMap.packNibbles(1, 1, 1, 1, 1, 1, 1, 1), NibbleMap.packNibbles(1, 1, 1, 1, 1, 1, 1, 1)};
    /**
     * Six packed rows, the same count as zeroTable and as the literal 6 passed to the superclass.
     */
    public static int[] contextIncrementTable = {NibbleMap.packNibbles(0, 1, 3, 0, 0, 0, 1, 1), NibbleMap.packNibbles(1, 1, 1, 1, 2, 2, 2, 2), NibbleMap.packNibbles(2, 2, 1, 1, 0, 0, 4, 1), NibbleMap.packNibbles(5, 1, 6, 1, 5, 5, 4, 1), NibbleMap.packNibbles(4, 1, 4, 4, 4, 1, 4, 1), NibbleMap.packNibbles(4, 2, 0, 0, 0, 0, 0, 0)};
    public static int[] zeroTable = {0, 0, 0, 0, 0, 0};

    public ContextTables() {
        super(new NibbleMap(0x03, 0x07, 0x02, 0x0F, initialContextTable), 6, new NibbleMap(3, 7, 2, 15, contextIncrementTable), zeroTable, Charsets.HZ_GB_2312);
    }
}
