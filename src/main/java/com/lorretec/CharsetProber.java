package com.lorretec;

/**
 * Base of the charset probers. Each is fed bytes and reports its state (1 still detecting, 2 the
 * charset is found, 3 not this charset), a confidence and the charset name.
 */
public abstract class CharsetProber {

    public abstract String getCharsetName();

    public abstract float getConfidence();

    public abstract int getState();

    public abstract int handleData(byte[] buf, int offset, int length);

    public abstract void reset();

    /** A 7-bit byte that is not an ASCII letter ends a word. */
    public boolean isDelimiter(byte b) {
        return (b & 0x80) == 0 && !((b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z'));
    }
}
