/*
 * Rejects control frames whose header flags break the rules: fin must be set and rsv1, rsv2 and
 * rsv3 must all be clear.
 */
package com.lorretec;

public abstract class ControlFrame extends DataFrame {

    public ControlFrame(int opcode) {
        super(opcode);
    }

    @Override
    public void checkControlFrame() throws CloseCodeException {
        // The checks run in order, so a frame with several bad flags reports only the first one
        // found, with fin checked before rsv1 through rsv3.
        if (!fin) {
            throw new InvalidFrameException("Control frame can't have fin==false set");
        }
        if (rsv1) {
            throw new InvalidFrameException("Control frame can't have rsv1==true set");
        }
        if (rsv2) {
            throw new InvalidFrameException("Control frame can't have rsv2==true set");
        }
        if (rsv3) {
            throw new InvalidFrameException("Control frame can't have rsv3==true set");
        }
    }
}
