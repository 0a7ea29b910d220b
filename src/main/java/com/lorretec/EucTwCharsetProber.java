/*
 * Tests whether bytes are EUC-TW. A byte state machine checks that sequences are valid, and a
 * Chinese distribution analyzer scores the characters it completes. handleData sets state to 3 on
 * an invalid sequence. It sets state to 2 when the machine reports found, or when the analyzer has
 * enough data and its confidence exceeds 0.95; otherwise state stays 1. The last byte of each
 * buffer is kept for the next call.
 */
package com.lorretec;

import java.util.Arrays;

public class EucTwCharsetProber extends CharsetProber {

    public static final ProtoDescriptor MODEL = new EucTwStateModel();

    public ByteStateMachine stateMachine;
    public DistributionAnalyzer analyzer;

    public int state;

    /**
     * Slot 0 holds the final byte of the previous buffer, so a character split across two calls
     * can still be analyzed.
     */
    public byte[] lastBytes = new byte[2];

    public EucTwCharsetProber() {
        stateMachine = new ByteStateMachine(MODEL);
        analyzer = new DistributionAnalyzer(Charsets.EUC_TW, DistributionAnalyzer.CHINESE, 1.5f);

        reset();
    }

    @Override
    public String getCharsetName() {
        return Charsets.EUC_TW;
    }

    @Override
    public float getConfidence() {
        return analyzer.getConfidence();
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int handleData(byte[] buf, int offset, int len) {
        int codingState;

        int maxPos = offset + len;
        for (int i = offset; i < maxPos; i++) {
            codingState = stateMachine.nextState(buf[i]);
            if (codingState == 1) {
                state = 3;
                break;
            }
            if (codingState == 2) {
                state = 2;
                break;
            }
            // Coding state 0 means a character just completed at byte i.
            if (codingState == 0) {
                int charLen = stateMachine.charLength;

                // The character ended on the first byte of this buffer, so its lead byte is the
                // one saved in lastBytes.
                if (i == offset) {
                    //we got a byte from previous buf
                    lastBytes[1] = buf[offset];
                    analyzer.handleChar(lastBytes, 0, charLen);
                } else {
                    // The completed character is taken to start one byte before i.
                    analyzer.handleChar(buf, i - 1, charLen);
                }
            }
        }

        lastBytes[0] = buf[maxPos - 1];

        if (state == 1) {
            // Example: with enough data and analyzer confidence 0.97, state becomes 2 here; at
            // 0.90 it stays 1.
            if (analyzer.hasEnoughData() && getConfidence() > 0.95f) {
                state = 2;
            }
        }

        return state;
    }

    @Override
    public void reset() {
        stateMachine.currentState = 0;
        state = 1;
        analyzer.reset();
        Arrays.fill(lastBytes, (byte) 0);
    }
}
