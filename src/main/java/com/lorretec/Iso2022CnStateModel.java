/*
 * Builds a fixed ProtoDescriptor tagged with Charsets.ISO_2022_CN. The descriptor gets two
 * NibbleMap wrappers around packed static tables, the constant 0x9 and a zero-filled table. The
 * arrays are created once at class initialization and passed to every instance, and the
 * constructor takes no input.
 */
package com.lorretec;

public class Iso2022CnStateModel extends ProtoDescriptor {
    /**
     * Thirty-two packed rows, each built from eight values. Rows 16 to 31 are all 2s, while rows 0
     * to 15 are mostly zeros with a few 1 to 4 entries.
     */
    public static int[] SPEC_TABLE_A = new int[]{
            NibbleMap.packNibbles(2, 0, 0, 0, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
            NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 1, 0, 0, 0, 0),
            NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), NibbleMap.packNibbles(0, 3, 0, 0, 0, 0, 0, 0),
            NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
            NibbleMap.packNibbles(0, 0, 0, 4, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
            NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
            NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
            NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0), NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2), NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),};
    /**
     * Eight packed rows built the same way as SPEC_TABLE_A, with values from 0 to 6.
     */
    public static int[] SPEC_TABLE_B = new int[]{
            NibbleMap.packNibbles(0, 3, 1, 0, 0, 0, 0, 0),
            NibbleMap.packNibbles(0, 1, 1, 1, 1, 1, 1, 1),
            NibbleMap.packNibbles(1, 1, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 1, 1, 1, 4, 1),
            NibbleMap.packNibbles(1, 1, 1, 2, 1, 1, 1, 1),
            NibbleMap.packNibbles(5, 6, 1, 1, 1, 1, 1, 1),
            NibbleMap.packNibbles(1, 1, 1, 2, 1, 1, 1, 1),
            NibbleMap.packNibbles(1, 1, 1, 1, 1, 2, 1, 0)};
    /**
     * Nine zeros, passed as the fourth descriptor argument.
     */
    public static int[] EMPTY_TABLE = new int[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0};

    public Iso2022CnStateModel() {
        // Both NibbleMap wrappers get the same four leading arguments and differ only in their
        // table. Each call makes new wrappers but reuses the same static arrays.
        super(new NibbleMap(3, 0b111, 2, 0b1111, SPEC_TABLE_A),
                0x9,
                new NibbleMap(3, 0b111, 2, 0b1111, SPEC_TABLE_B),
                EMPTY_TABLE, Charsets.ISO_2022_CN);
    }
}
