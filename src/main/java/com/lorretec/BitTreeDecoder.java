package com.lorretec;

import java.io.IOException;

/**
 * Decodes a numBits-bit symbol bit by bit, most significant first, each bit with its own
 * probability in a binary tree of 2^numBits entries.
 */
public class BitTreeDecoder {
    public final int numBits;
    public final short[] models;

    public BitTreeDecoder(int numBits) {
        this.numBits = numBits;
        this.models = new short[1 << numBits];
    }

    public void reset() {
        BitCoder.initProbs(models);
    }

    public int decode(BitCoder rangeDecoder) throws IOException {
        int m = 1;
        for (int i = 0; i < numBits; i++) {
            m = (m << 1) + rangeDecoder.decodeBit(models, m);
        }
        return m - (1 << numBits);
    }
}
