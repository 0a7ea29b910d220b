package com.lorretec;

public class NibbleMap {
    public int[] nibbles;

	public NibbleMap(int start, int b3, int b2, int b1, int[] nibbles) {
        this.nibbles = nibbles;
    }

    /** Returns the 4-bit value stored at the given index, eight per int. */
    public int getNibble(int index) {
        // Index 10 reads int 1 (10 >> 3) at shift 8 ((10 & 7) << 2), bits 8 to 11.
        int i = nibbles[index >> 3];
        int i1 = (index & 7) << 2;
        return (i >> i1) & 15;
    }

    /** Packs eight 4-bit values into one int, the first in the lowest bits. */
    public static int packNibbles(int i0, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
        // Each argument must be 0 to 15; larger values spill into the next nibble.
        return i0 | (i1 << 4) | (i2 << 8) | (i3  << 12) | (i4 << 16) | (i5  << 20) | (i6 << 24) | (i7 << 28);
    }

}
