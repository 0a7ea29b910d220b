package com.lorretec;

/**
 * Array copies with Kotlin's default arguments: set bits of mask take the default for an argument,
 * 2 a destination offset of 0, 4 a start of 0 and 8 an end at the source's length.
 */
public final class ArrayCopyHelper {

    private ArrayCopyHelper() {
    }

    public static Object[] copyRange(Object[] src, Object[] dst, int destOffset, int start, int end, int mask) {
        if ((mask & 2) != 0) {
            destOffset = 0;
        }
        if ((mask & 4) != 0) {
            start = 0;
        }
        if ((mask & 8) != 0) {
            end = src.length;
        }
        System.arraycopy(src, start, dst, destOffset, end - start);
        return dst;
    }
}
