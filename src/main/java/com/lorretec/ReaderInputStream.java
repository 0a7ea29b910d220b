/*
 * Turns a Reader into a byte stream by encoding characters on demand with the given charset.
 * Characters are read into a 1024-char buffer and encoded into a 128-byte buffer; the read methods
 * drain the byte buffer and call fillBuffer whenever it is empty. Malformed or unmappable input is
 * replaced instead of raising an error.
 */
package com.lorretec;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.util.Objects;

public class ReaderInputStream extends InputStream {
    public final Reader reader;
    public final CharsetEncoder encoder;
    public final CharBuffer charBuffer;
    public final ByteBuffer byteBuffer;
    public CoderResult lastResult;
    public boolean endOfInput;

    public ReaderInputStream(Reader reader, Charset charset) {
        super();
        CharsetEncoder charsetEncoder = charset.newEncoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
        this.reader = reader;
        this.encoder = charsetEncoder;
        this.charBuffer = CharBuffer.allocate(1024);
        ((Buffer) this.charBuffer).flip();
        this.byteBuffer = ByteBuffer.allocate(128);
        ((Buffer) this.byteBuffer).flip();
    }

    public final void fillBuffer() throws IOException {
        // New chars are read only while input remains and the last encode ran out of chars (or
        // none has run yet); after an overflow only the leftover chars are encoded.
        if (!this.endOfInput && (this.lastResult == null || this.lastResult.isUnderflow())) {
            // compact moves unread chars to the front and switches to write mode so new chars land
            // after them.
            this.charBuffer.compact();
            int position = this.charBuffer.position();
            // Reads straight into the backing array, so position is advanced by hand: 10 leftover
            // chars plus 500 read gives position 510.
            int read = this.reader.read(this.charBuffer.array(), position, this.charBuffer.remaining());
            if (read == -1) {
                this.endOfInput = true;
            } else {
                ((Buffer) this.charBuffer).position(read + position);
            }
            ((Buffer) this.charBuffer).flip();
        }
        this.byteBuffer.compact();
        // endOfInput tells the encoder no more chars will follow, so it can finish the final
        // input.
        this.lastResult = this.encoder.encode(this.charBuffer, this.byteBuffer, this.endOfInput);
        ((Buffer) this.byteBuffer).flip();
    }

    @Override
    public void close() throws IOException {
        this.reader.close();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        Objects.requireNonNull(buffer, "array");
        // Rejects a negative offset or length and any range that runs past the array end.
        if (length < 0 || offset < 0 || offset + length > buffer.length) {
            throw new IndexOutOfBoundsException("Array Size=" + buffer.length + ", offset=" + offset + ", length=" + length);
        } else if (length == 0) {
            return 0;
        } else {
            int count = 0;
            // Copies already-encoded bytes first and refills only when the byte buffer is empty;
            // stops early once input is exhausted and no bytes remain.
            while (length > 0) {
                if (this.byteBuffer.hasRemaining()) {
                    int min = Math.min(this.byteBuffer.remaining(), length);
                    this.byteBuffer.get(buffer, offset, min);
                    offset += min;
                    length -= min;
                    count += min;
                } else {
                    fillBuffer();
                    if (this.endOfInput && !this.byteBuffer.hasRemaining()) {
                        break;
                    }
                }
            }
            // Returns -1 only when nothing was copied and input is exhausted; 5 bytes left before
            // the end gives 5, then -1 on the next call.
            return (count != 0 || !this.endOfInput) ? count : -1;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read() throws IOException {
        do {
            if (this.byteBuffer.hasRemaining()) {
                // Masking to 0..255 keeps a byte such as 0xFF from being returned as -1.
                return this.byteBuffer.get() & 255;
            }
            fillBuffer();
        } while (!this.endOfInput || this.byteBuffer.hasRemaining());
        return -1;
    }
}
