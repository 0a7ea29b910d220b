/*
 * Detects which single-byte charset a byte stream uses by running thirteen probers side by side:
 * ten statistics detectors for Cyrillic and Greek models, plus two Hebrew detectors joined through
 * a PairedProber. handleData cuts each chunk down to words holding high-bit bytes and feeds that
 * to every still-active prober, recording a definite hit or retiring probers that give up.
 * getConfidence and getCharsetName then pick the prober with the highest confidence; the
 * constructor calls reset so the group starts ready.
 */
package com.lorretec;

import java.nio.ByteBuffer;

/**
 * This class is a container of probers. Its purpose is to manage the
 * various probers provided so as to react to prober events in the best possible
 * manner.
 */

public class SingleByteGroupProber extends CharsetProber {
    public static final SingleByteModel windows1251RussianModel = new Windows1251RussianModel();
    public static final SingleByteModel koi8rRussianModel = new Koi8rRussianModel();
    public static final SingleByteModel iso88595RussianModel = new Iso88595RussianModel();
    public static final SingleByteModel macCyrillicRussianModel = new MacCyrillicRussianModel();
    public static final SingleByteModel ibm866RussianModel = new Ibm866RussianModel();
    public static final SingleByteModel ibm855RussianModel = new Ibm855RussianModel();
    public static final SingleByteModel iso88597GreekModel = new Iso88597GreekModel();
    public static final SingleByteModel windows1253GreekModel = new Windows1253GreekModel();
    public static final SingleByteModel iso88595BulgarianModel = new Iso88595BulgarianModel();
    public static final SingleByteModel windows1251BulgarianModel = new Windows1251BulgarianModel();
    public static final SingleByteModel windows1255HebrewModel = new Windows1255HebrewModel();
    /**
     * Group state: 1 after reset, 2 once a prober reports a definite match, 3 once every prober
     * has been retired.
     */
    public int state;
    public CharsetProber[] probers;
    public boolean[] proberActive;
    /**
     * Slot in probers of the current best guess, or -1 when none has been picked yet.
     */
    public int bestGuessIndex;
    public int activeProberCount;

    public SingleByteGroupProber() {
        probers = new CharsetProber[13];
        proberActive = new boolean[13];

        probers[0] = new ByteStatsDetector(windows1251RussianModel);
        probers[1] = new ByteStatsDetector(koi8rRussianModel);
        probers[2] = new ByteStatsDetector(iso88595RussianModel);
        probers[3] = new ByteStatsDetector(macCyrillicRussianModel);
        probers[4] = new ByteStatsDetector(ibm866RussianModel);
        probers[5] = new ByteStatsDetector(ibm855RussianModel);
        probers[6] = new ByteStatsDetector(iso88597GreekModel);
        probers[7] = new ByteStatsDetector(windows1253GreekModel);
        probers[8] = new ByteStatsDetector(iso88595BulgarianModel);
        probers[9] = new ByteStatsDetector(windows1251BulgarianModel);

        // The PairedProber fills slot 10 and slots 11 and 12 receive it at construction; its two
        // references back to them can only be set after both exist.
        final PairedProber shared = new PairedProber();
        probers[10] = shared;

        // two detectors over the same model, linked to the shared prober
        probers[11] = new ByteStatsDetector(windows1255HebrewModel, false, shared);
        probers[12] = new ByteStatsDetector(windows1255HebrewModel, true, shared);

        shared.firstProber = probers[11];
        shared.secondProber = probers[12];
        // reset calls reset on each prober, so it must come after the array is filled.
        reset();
    }

    @Override
    public String getCharsetName() {
        if (bestGuessIndex == -1) {
            getConfidence();
            if (bestGuessIndex == -1) {
                // If no active prober reports a confidence above zero, or the state is 3, the name
                // falls back to slot 0, the first Cyrillic model.
                bestGuessIndex = 0;
            }
        }

        return probers[bestGuessIndex].getCharsetName();
    }

    @Override
    public float getConfidence() {
        float bestConf = 0.0f;

        // a full match; report immediately
        if (state == 2) {
            return 0.99f;
        }

        // every prober has given up; report failure
        if (state == 3) {
            return 0.01f;
        }

        for (int i = 0; i < probers.length; i++) {
            if (!proberActive[i]) {
                continue;
            }

            float conf = probers[i].getConfidence();

            // Strictly greater keeps the earlier slot on ties; as a side effect this caches the
            // winner in bestGuessIndex.
            if (bestConf < conf) {
                bestConf = conf;
                bestGuessIndex = i;
            }
        }
        return bestConf;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int handleData(byte[] buf, int start, int len) {
        // Capacity len is enough: each kept word gives up its delimiter for a single space, so the
        // output never outgrows the input.
        ByteBuffer charBuf = ByteBuffer.allocate(len);
        int maxPos = start + len;
        boolean highbyteDetected = false;
        int prevIdx = start;
        int curIdx;
        boolean inHighByte;
        for (curIdx = start; curIdx < maxPos; curIdx++) {
            inHighByte = (buf[curIdx] & 0x80) != 0;

            if (inHighByte) {
                highbyteDetected = true;
            } else {
                if (isDelimiter(buf[curIdx])) {
                    // Only a run that held a high-bit byte is kept, with its delimiter replaced by
                    // a space; a run of plain bytes is dropped. For bytes A H D B D, with H
                    // high-bit and D a delimiter, the output is A H and a space.
                    if (highbyteDetected && curIdx > prevIdx) {
                        charBuf.put(buf, prevIdx, curIdx - prevIdx);
                        charBuf.put((byte) 0x20);
                        prevIdx = curIdx + 1;
                        highbyteDetected = false;
                    } else {
                        prevIdx = curIdx + 1;
                    }
                }
            }
        }

        // A trailing high-bit word with no closing delimiter is kept without the added space.
        if (highbyteDetected && curIdx > prevIdx) {
            charBuf.put(buf, prevIdx, curIdx - prevIdx);
        }
        // only do analysis if anything was collected
        if (charBuf.position() != 0) {
            for (int i = 0; i < probers.length; i++) {
                if (proberActive[i]) {
                    int st = probers[i].handleData(charBuf.array(), 0, charBuf.position());

                    // A definite match ends the pass at once; later probers do not see this chunk.
                    if (st == 2) {
                        bestGuessIndex = i;
                        state = 2;

                        break;
                    }
                    if (st == 3) {
                        proberActive[i] = false;
                        activeProberCount--;

                        if (activeProberCount <= 0) {
                            state = 3;

                            break;
                        }
                    }
                }
            }
        }

        return state;
    }

    @Override
    public void reset() {
        activeProberCount = 0;

        for (int i = 0; i < probers.length; i++) {
            probers[i].reset();
            proberActive[i] = true;
            activeProberCount++;
        }

        bestGuessIndex = -1;
        state = 1;
    }
}
