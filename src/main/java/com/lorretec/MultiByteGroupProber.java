/*
 * Feeds one filtered byte buffer to seven charset probers and tracks which of them stay enabled.
 * handleData stops at the first prober that returns 2 and disables each prober that returns 3,
 * moving the group to state 3 once none are left. While the group is still open, getConfidence
 * sets bestIndex to the most confident enabled prober. getCharsetName reads bestIndex lazily.
 */
package com.lorretec;

/**
 * Groups several multi-byte charset probers and reports the one with the best result.
 */
public class MultiByteGroupProber extends CharsetProber {
    public CharsetProber[] probers = new CharsetProber[7];
    public boolean[] enabled = new boolean[7];
    public int bestIndex;
    public int state;
    public int activeCount;

    public MultiByteGroupProber() {
        probers[0] = new Utf8CharsetProber();
        probers[1] = new ShiftJisCharsetProber();
        probers[2] = new EucJpCharsetProber();
        probers[3] = new Gb18030CharsetProber();
        probers[4] = new EucKrCharsetProber();
        probers[5] = new Big5CharsetProber();
        probers[6] = new EucTwCharsetProber();
        // reset calls reset on every prober, so it has to run after the array is filled. It
        // re-enables all seven probers and returns the group to state 1.
        reset();
    }

    @Override
    public String getCharsetName() {
        if (bestIndex == -1) {
            getConfidence();
            if (bestIndex == -1) {
                // When the state is 3 or no enabled prober reports confidence above 0, the name
                // falls back to the prober at index 0.
                bestIndex = 0;
            }
        }
        return probers[bestIndex].getCharsetName();
    }

    @Override
    public float getConfidence() {
        if (state == 2) {
            return 0.99f;
        }
        if (state == 3) {
            return 0.01f;
        }
        float f = 0.0f;
        for (int i = 0; i < probers.length; i++) {
            if (enabled[i]) {
                float confidence = probers[i].getConfidence();
                // The strict comparison keeps the lower index on ties, and a confidence of 0 never
                // moves bestIndex.
                if (f < confidence) {
                    f = confidence;
                    bestIndex = i;
                }
            }
        }
        return f;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int handleData(byte[] buf, int offset, int length) {
        int newCount;
        byte[] filtered = new byte[length];
        int end = length + offset;
        boolean keepNext = true;
        int count = 0;
        // Every byte with the high bit set is kept, but only the first byte of each run below 128.
        // For 'a','b',0xC3,0xA9,'c','d' it keeps 'a',0xC3,0xA9,'c', so count is 4.
        while (offset < end) {
            if ((buf[offset] & 128) != 0) {
                newCount = count + 1;
                filtered[count] = buf[offset];
                keepNext = true;
            } else if (keepNext) {
                newCount = count + 1;
                filtered[count] = buf[offset];
                keepNext = false;
            } else {
                newCount = count;
                keepNext = false;
            }
            offset++;
            count = newCount;
        }
        for (int i = 0; i < probers.length; i++) {
            if (enabled[i]) {
                int result = probers[i].handleData(filtered, 0, count);
                // Returning here means later probers never see this chunk.
                if (result == 2) {
                    bestIndex = i;
                    state = 2;
                    return state;
                }
                if (result == 3) {
                    enabled[i] = false;
                    activeCount--;
                    if (activeCount <= 0) {
                        state = 3;
                        return state;
                    }
                }
            }
        }
        return state;
    }

    @Override
    public void reset() {
        activeCount = 0;
        for (int i = 0; i < probers.length; i++) {
            probers[i].reset();
            enabled[i] = true;
            activeCount++;
        }
        bestIndex = -1;
        state = 1;
    }
}
