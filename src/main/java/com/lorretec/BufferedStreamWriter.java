package com.lorretec;

import java.io.IOException;
import java.io.OutputStream;

public class BufferedStreamWriter {

    public OutputStream out;
    public int startPos;
    public int endPos;
    public int limit = 0;
    public byte[] buffer;

    /**
     * Writes the pending bytes startPos..endPos. Once endPos reaches limit, both positions go back
     * to 0 and the buffer is reused from the start.
     */
    public void flush() throws IOException {
        if (endPos - startPos == 0) {
            return;
        }
        this.out.write(buffer, startPos, endPos - startPos);
        if (this.endPos >= this.limit) {
            this.endPos = 0;
        }
        this.startPos = this.endPos;
    }
}
