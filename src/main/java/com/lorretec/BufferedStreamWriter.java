package com.lorretec;

import java.io.IOException;
import java.io.OutputStream;

public class BufferedStreamWriter {

    public OutputStream out;
    public int streamPos;
    public int pos;
    public int windowSize = 0;
    public byte[] buffer;

    /**
     * Writes the pending bytes streamPos..pos. Once pos reaches windowSize, both positions go back
     * to 0 and the buffer is reused from the start.
     */
    public void flush() throws IOException {
        if (pos - streamPos == 0) {
            return;
        }
        this.out.write(buffer, streamPos, pos - streamPos);
        if (this.pos >= this.windowSize) {
            this.pos = 0;
        }
        this.streamPos = this.pos;
    }
}
