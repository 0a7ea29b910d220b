/*
 * Detects escape-sequence charsets by giving every input byte to four state machines: one built
 * from a ContextTables model, and one each for the ISO-2022 CN, JP and KR models. In state, 1
 * means detection goes on, 2 means a machine reached its found state and set charsetName, and 3
 * means every machine failed. The constructor calls reset, which must run again before a new input
 * is probed.
 */
package com.lorretec;

// runs several coding state machines over the input until one of them identifies the charset
public class EscCharsetProber extends CharsetProber {

    public ByteStateMachine[] stateMachines;
    /**
     * Machines at indices below activeCount are still live; handleData swaps each failed machine
     * just past this bound.
     */
    public int activeCount;
    public static final ContextTables hzModel = new ContextTables();
    public static final Iso2022CnStateModel iso2022CnModel = new Iso2022CnStateModel();
    public static final Iso2022JpStateModel iso2022JpModel = new Iso2022JpStateModel();
    public static final Iso2022KrStateModel iso2022KrModel = new Iso2022KrStateModel();

    public String charsetName;
    public int state;

    public EscCharsetProber() {
        stateMachines = new ByteStateMachine[4];
        stateMachines[0] = new ByteStateMachine(hzModel);
        stateMachines[1] = new ByteStateMachine(iso2022CnModel);
        stateMachines[2] = new ByteStateMachine(iso2022JpModel);
        stateMachines[3] = new ByteStateMachine(iso2022KrModel);

        reset();
    }

    @Override
    public String getCharsetName() {
        return charsetName;
    }

    @Override
    public float getConfidence() {
        // Fixed confidence, returned whatever the state.
        return 0.99f;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int handleData(byte[] buf, int offset, int len) {
        int codingState;

        int maxPos = offset + len;

        // Stops early once a machine decides, since state then leaves 1.
        for (int i = offset; i < maxPos && state == 1; i++) {
            // Walking downward means the machine swapped into slot j came from a higher index and
            // has already seen this byte.
            for (int j = activeCount - 1; j >= 0; j--) {

                codingState = stateMachines[j].nextState(buf[i]);
                // Coding state 1 means this machine failed.
                if (codingState == 1) {
                    activeCount--;
                    if (activeCount <= 0) {
                        state = 3;
                        return state;
                    }

                    // Example: with 4 live machines, machine 1 fails, activeCount drops to 3,
                    // slots 1 and 3 swap, and the live set becomes indices 0 to 2.
                    if (j != activeCount) {  // move the failed machine out of the active range
                        ByteStateMachine temp = stateMachines[activeCount];
                        stateMachines[activeCount] = stateMachines[j];
                        stateMachines[j] = temp;
                    }
                } else if (codingState == 2) {
                    state = 2;
                    charsetName = stateMachines[j].model.charsetName;
                    return state;
                }
            }
        }
        return state;
    }

    @Override
    public void reset() {
        // Failures only reorder the array, so resetting every slot and restoring activeCount
        // revives all four machines.
        state = 1;
        for (int i = 0; i < stateMachines.length; i++) {
            stateMachines[i].currentState = 0;
        }
        activeCount = stateMachines.length;

        charsetName = null;
    }
}
