package com.lorretec;

/**
 * The last resort for Western text in windows-1252. Its accented letters stand between ASCII
 * letters, so a high byte next to another high byte speaks against it, and a byte that
 * windows-1252 leaves undefined rules it out. Its confidence stays below that of a prober that
 * found its language.
 */
public class FallbackCharsetProber extends CharsetProber {
    public int state;
    public int highPairs;
    public int asciiPairs;
    public int lastByte;

    public FallbackCharsetProber() {
        reset();
    }

    @Override
    public String getCharsetName() {
        return Charsets.WINDOWS_1252;
    }

    @Override
    public float getConfidence() {
        if (state == 3) {
            return 0.01f;
        }
        int pairs = highPairs + asciiPairs;
        return pairs == 0 ? 0.01f : 0.73f * asciiPairs / pairs;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int handleData(byte[] buf, int offset, int length) {
        for (int i = offset; i < offset + length && state == 1; i++) {
            int b = buf[i] & 0xFF;
            if (b == 0x81 || b == 0x8D || b == 0x8F || b == 0x90 || b == 0x9D) {
                state = 3;
            } else if ((b | lastByte) >= 0x80) {
                // a pair that holds a high byte
                if (b >= 0x80 && lastByte >= 0x80) {
                    highPairs++;
                } else {
                    asciiPairs++;
                }
            }
            lastByte = b;
        }
        return state;
    }

    @Override
    public void reset() {
        state = 1;
        highPairs = 0;
        asciiPairs = 0;
        lastByte = ' ';
    }
}
