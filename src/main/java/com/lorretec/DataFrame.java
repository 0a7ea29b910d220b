package com.lorretec;

import java.nio.ByteBuffer;

/**
 * A WebSocket frame. opcode is the frame's kind as CommonUtils.opcodeName numbers it: 1
 * continuation, 2 text, 3 binary, 4 ping, 5 pong, 6 close. As a Framedata its payload is the
 * content.
 */
public abstract class DataFrame implements Framedata {
    public final int opcode;
    public boolean fin = true;
    public boolean rsv1;
    public boolean rsv2;
    public boolean rsv3;
    /** Whether the frame goes out masked, as a client's frames must. */
    public boolean masked;
    public ByteBuffer content = ByteBuffer.allocate(0);

    public DataFrame(int opcode) {
        this.opcode = opcode;
    }

    /** Data frames take any flags that the codec let through. */
    public void checkControlFrame() throws CloseCodeException {
    }

    @Override
    public ByteBuffer getPayloadData() {
        return content;
    }

    @Override
    public int getOpcode() {
        return opcode;
    }

    @Override
    public boolean isFin() {
        return fin;
    }

    @Override
    public boolean isRsv1() {
        return rsv1;
    }

    @Override
    public boolean isRsv2() {
        return rsv2;
    }

    @Override
    public boolean isRsv3() {
        return rsv3;
    }
}
