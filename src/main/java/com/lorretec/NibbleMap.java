package com.lorretec;

public class NibbleMap {
    public int[] nibbles;

	public NibbleMap(int indexShift, int shiftMask, int bitShift, int unitMask, int[] nibbles) {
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

    /**
     * Byte classes from a charset's published ranges: each pair is a first byte and its class,
     * which holds up to the next pair's byte. For example (0x00, 0, 0x80, 1) puts the ASCII bytes in
     * class 0 and all others in class 1.
     */
    public static int[] byRanges(int... ranges) {
        int[] packed = new int[32];
        for (int i = 0; i < ranges.length; i += 2) {
            int end = i + 2 < ranges.length ? ranges[i + 2] : 256;
            for (int b = ranges[i]; b < end; b++) {
                packed[b >> 3] |= ranges[i + 1] << ((b & 7) << 2);
            }
        }
        return packed;
    }

    /** Packs hex digits, one entry each and eight per int; spaces only separate rows. */
    public static int[] pack(String digits) {
        digits = digits.replace(" ", "");
        int[] packed = new int[(digits.length() + 7) >> 3];
        for (int i = 0; i < digits.length(); i++) {
            packed[i >> 3] |= Character.digit(digits.charAt(i), 16) << ((i & 7) << 2);
        }
        return packed;
    }

}
