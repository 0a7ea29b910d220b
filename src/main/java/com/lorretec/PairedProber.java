package com.lorretec;

/**
 * Hebrew is written in logical order (windows-1255) or stored reversed, in visual order
 * (ISO-8859-8). Two detectors read the same model, the second with its pairs reversed; this
 * prober names the order whose detector fits better and gives up when both have.
 */
public class PairedProber extends CharsetProber {
    public CharsetProber firstProber;
    public CharsetProber secondProber;

    @Override
    public String getCharsetName() {
        return firstProber.getConfidence() >= secondProber.getConfidence() ? Charsets.WINDOWS_1255 : Charsets.ISO_8859_8;
    }

    /** The two detectors report the confidence; this prober only names them. */
    @Override
    public float getConfidence() {
        return 0f;
    }

    @Override
    public int getState() {
        return firstProber.getState() == 3 && secondProber.getState() == 3 ? 3 : 1;
    }

    @Override
    public int handleData(byte[] buf, int offset, int length) {
        return getState();
    }

    @Override
    public void reset() {
    }
}
