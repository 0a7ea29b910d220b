package com.lorretec;

/**
 * Walks a charset's coding state machine one byte at a time. State 0 is the start of a character,
 * 1 an illegal sequence, 2 a sequence that only this charset has; higher states are inside a
 * character. charLength is the length of the character that began at the last start.
 */
public class ByteStateMachine {
    public final ProtoDescriptor model;
    public int currentState;
    public int charLength;

    public ByteStateMachine(ProtoDescriptor model) {
        this.model = model;
    }

    public int nextState(byte b) {
        int byteClass = model.classTable.getNibble(b & 0xFF);
        if (currentState == 0) {
            charLength = model.charLenTable[byteClass];
        }
        // The state table has one row of classFactor (the class count) entries per state.
        currentState = model.stateTable.getNibble(currentState * model.classFactor + byteClass);
        return currentState;
    }
}
