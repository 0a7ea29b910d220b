package com.lorretec;

import java.nio.ByteBuffer;

/**
 * A WebSocket frame. opcode is the frame's kind as CommonUtils.opcodeName numbers it: 1
 * continuation, 2 text, 3 binary, 4 ping, 5 pong, 6 close. As a BufferReader its payload is the
 * buffer, its opcode the position, and fin, rsv1, rsv2 and rsv3 its four flags in that order.
 */
public abstract class DataFrame implements BufferReader {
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
    public ByteBuffer getBuffer() {
        return content;
    }

    @Override
    public int getPosition() {
        return opcode;
    }

    @Override
    public boolean isClosed() {
        return fin;
    }

    @Override
    public boolean isEmpty() {
        return rsv1;
    }

    @Override
    public boolean isEnded() {
        return rsv2;
    }

    @Override
    public boolean isReady() {
        return rsv3;
    }
}
