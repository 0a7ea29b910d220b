/*
 * One class whose fields change meaning with kind. By default, data is an InputStream and range
 * and code hold range-decoder state for LZMA input, with 11-bit bit probabilities. For kind 2,
 * data is a growable Object ring with 16 slots to start. For kind 1, data is a byte matrix, range
 * is its width and code its height, read and written through getBit, setBit, setValue and
 * toString.
 */
package com.lorretec;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;

public class BitCoder {
    public final int kind;
    public Object data;
    public int range;
    public int code;

    public BitCoder(int i) {
        kind = i;
        if (i != 2) {
            return;
        }
        data = new Object[16];
    }

    /**
     * 1024 is half of 2048, the scale used by decodeBit, so every bit starts at even odds.
     */
    public static void initProbs(short[] sArr) {
        for (int i = 0; i < sArr.length; i++) {
            sArr[i] = 1024;
        }
    }

    public int decodeBit(short[] probs, int index) throws IOException {
        short prob = probs[index];
        // The range is split in proportion to the probability. For example, range 0xFFFFFFFF gives
        // 2097151 × 1024 = 2147482624.
        int bound = (range >>> 11) * prob;
        // Flipping the sign bit on both sides makes this signed comparison act as an unsigned one.
        if ((code ^ Integer.MIN_VALUE) < (bound ^ Integer.MIN_VALUE)) {
            range = bound;
            // On a 0 the probability moves 1/32 of the way toward 2048, for example 1024 becomes
            // 1056.
            probs[index] = (short) (prob + ((2048 - prob) >>> 5));
            // When the top byte of range is zero, one more input byte is shifted in to keep
            // precision.
            if ((bound & -16777216) == 0) {
                code = (code << 8) | nextByte();
                range <<= 8;
            }
            return 0;
        } else {
            range -= bound;
            code -= bound;
            // On a 1 the probability drops by 1/32 of itself, for example 1024 becomes 992.
            probs[index] = (short) (prob - (prob >>> 5));
            if ((range & -16777216) == 0) {
                code = (code << 8) | nextByte();
                range <<= 8;
            }
            return 1;
        }
    }

    /** The next input byte. A stream that ends before its data does fails here. */
    public int nextByte() throws IOException {
        int b = ((InputStream) data).read();
        if (b < 0) {
            throw new EOFException("LZMA data ends early");
        }
        return b;
    }

    /**
     * Doubles the ring's capacity. Afterwards range, used as the head index, is reset to 0 and
     * code is set to the old capacity.
     */
    public void grow() {
        Object dataClone = data;
        int length = ((Object[]) dataClone).length;
        Object[] objArr2 = new Object[length << 1];
        ArrayCopyHelper.copyRange((Object[]) dataClone, objArr2, 0, range, 0, 10);
        Object[] current = (Object[]) data;
        int currentLength = current.length;
        int head = range;
        ArrayCopyHelper.copyRange(current, objArr2, currentLength - head, 0, head, 4);
        data = objArr2;
        range = 0;
        code = length;
    }

    public byte getBit(int i, int i2) {
        return ((byte[][]) this.data)[i2][i];
    }

    public void setBit(int i, int i2, boolean z) {
        ((byte[][]) this.data)[i2][i] = (byte) (z ? 1 : 0);
    }

    public void setValue(int i, int i2, int i3) {
        ((byte[][]) this.data)[i2][i] = (byte) i3;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1: {
                // one row per line: " 0", " 1" or blanks for other values
                StringBuilder builder = new StringBuilder(range * 2 * code + 2);
                for (int y = 0; y < code; y++) {
                    byte[] row = ((byte[][]) data)[y];
                    for (int x = 0; x < range; x++) {
                        byte b = row[x];
                        if (b != 0) {
                            if (b != 1) {
                                builder.append("  ");
                            } else {
                                builder.append(" 1");
                            }
                        } else {
                            builder.append(" 0");
                        }
                    }
                    builder.append('\n');
                }
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Creates the byte matrix as byte[height][width], so getBit(x, y) reads data[y][x].
     */
    public BitCoder(int i, int i2) {
        this.kind = 1;
        this.data = (byte[][]) Array.newInstance(Byte.TYPE, i2, i);
        this.range = i;
        this.code = i2;
    }
}
