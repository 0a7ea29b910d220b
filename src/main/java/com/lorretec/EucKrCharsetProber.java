/*
 * Estimates whether bytes are EUC-KR text. Each byte steps a state machine built from the EUC-KR
 * model. A machine code of 1 ends the call with state 3 and a code of 2 ends it with state 2. A
 * code of 0 passes the completed character to a Korean distribution analyzer, whose confidence the
 * prober reports. State starts at 1 through reset, which also clears the machine, the analyzer and
 * the saved byte.
 */
package com.lorretec;

import java.util.Arrays;

public class EucKrCharsetProber extends CharsetProber {
    public DistributionAnalyzer distribution;
    public ByteStateMachine stateMachine;
    public int state;
    public byte[] lastBytes;

    public static final ProtoDescriptor MODEL = new EucKrStateModel();

    public EucKrCharsetProber() {
        this.stateMachine = new ByteStateMachine(MODEL);
        this.distribution = new DistributionAnalyzer(Charsets.EUC_KR, DistributionAnalyzer.KOREAN, 1.5f);
        this.lastBytes = new byte[2];
        reset();
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public float getConfidence() {
        return distribution.getConfidence();
    }

    @Override
    public int handleData(byte[] buf, int offset, int len) {
        final int end = offset + len;
        for (int i = offset; i < end; i++) {
            final int codingState = stateMachine.nextState(buf[i]);
            if (codingState == 1) {
                state = 3;
                break;
            }
            if (codingState == 2) {
                state = 2;
                break;
            }
            if (codingState == 0) {
                final int charLen = stateMachine.charLength;
                if (i == offset) {
                    // a character split across calls: pair the last byte of the previous buffer with this one
                    lastBytes[1] = buf[offset];
                    distribution.handleChar(lastBytes, 0, charLen);
                } else {
                    // Otherwise the character is read from the byte before i, so with charLen 2 it
                    // covers buf[i - 1] and buf[i].
                    distribution.handleChar(buf, i - 1, charLen);
                }
            }
        }
        lastBytes[0] = buf[end - 1];
        // Only while still in state 1, and once the analyzer has enough data, does a confidence
        // above 0.95 end probing early with state 2.
        if (state == 1 && distribution.hasEnoughData()) {
            if (getConfidence() > 0.95f) {
                state = 2;
            }
        }
        return state;
    }

    @Override
    public void reset() {
        stateMachine.currentState = 0;
        state = 1;
        distribution.reset();
        Arrays.fill(lastBytes, (byte) 0);
    }

    @Override
    public String getCharsetName() {
        return Charsets.EUC_KR;
    }
}
