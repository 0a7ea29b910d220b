/*
 * Describes EUC-TW for ProtoDescriptor through three tables of 4-bit entries, packed eight to an
 * int by NibbleMap.packNibbles. primaryTable and secondaryTable are each wrapped in a NibbleMap
 * built with the same parameters. They are passed to the superclass with the count 0x7,
 * baseOffsets and the EUC_TW charset tag. All tables are public, static and mutable, so a change
 * made to them is seen by every instance.
 */
package com.lorretec;

public class EucTwStateModel extends ProtoDescriptor {

    /**
     * 32 ints of 8 entries each hold 256 entries, which is one for every possible byte value. The
     * entry values run from 0 to 6, so seven distinct values appear.
     */
    public static int[] primaryTable = {
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 0, 0),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 0, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 2, 2, 2),
            NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
            NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 6, 0),
            NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
            NibbleMap.packNibbles(0, 0, 0, 0, 0, 0, 0, 0),
            NibbleMap.packNibbles(0, 3, 4, 4, 4, 4, 4, 4),
            NibbleMap.packNibbles(5, 5, 1, 1, 1, 1, 1, 1),
            NibbleMap.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
            NibbleMap.packNibbles(1, 1, 1, 1, 1, 1, 1, 1),
            NibbleMap.packNibbles(1, 1, 3, 1, 3, 3, 3, 3),
            NibbleMap.packNibbles(3, 3, 3, 3, 3, 3, 3, 3),
            NibbleMap.packNibbles(3, 3, 3, 3, 3, 3, 3, 3),
            NibbleMap.packNibbles(3, 3, 3, 3, 3, 3, 3, 3),
            NibbleMap.packNibbles(3, 3, 3, 3, 3, 3, 3, 3),
            NibbleMap.packNibbles(3, 3, 3, 3, 3, 3, 3, 3),
            NibbleMap.packNibbles(3, 3, 3, 3, 3, 3, 3, 3),
            NibbleMap.packNibbles(3, 3, 3, 3, 3, 3, 3, 0)
    };

    /**
     * Six packed ints hold 48 entries, with values from 0 to 5.
     */
    public static int[] secondaryTable = {
            NibbleMap.packNibbles(1, 1, 0, 3, 3, 3, 4, 1),
            NibbleMap.packNibbles(1, 1, 1, 1, 1, 1, 2, 2),
            NibbleMap.packNibbles(2, 2, 2, 2, 2, 1, 0, 1),
            NibbleMap.packNibbles(0, 0, 0, 1, 1, 1, 1, 1),
            NibbleMap.packNibbles(5, 1, 1, 1, 0, 1, 0, 0),
            NibbleMap.packNibbles(0, 1, 0, 0, 0, 0, 0, 0)
    };

    /**
     * Seven offsets, the same number as the 0x7 passed to the superclass and as the distinct
     * values 0–6 in primaryTable.
     */
    public static int[] baseOffsets = {
            0, 0, 1, 2, 2, 2, 3,
    };

    /**
     * Both NibbleMaps take identical arguments and differ only in the table they wrap, so an edit
     * to either table must keep the eight-entries-per-int packing.
     */
    public EucTwStateModel() {
        super(new NibbleMap(3,7,2,0xf,primaryTable), 0x7,
                new NibbleMap(3,7,2,0xf,secondaryTable), baseOffsets, Charsets.EUC_TW);
    }
}
