/*
 * Input stream that tracks its absolute position and offers mark and reset over a span of the
 * wrapped stream. A stream without mark support is wrapped in a 4096-byte BufferedInputStream.
 * bufferStart and bufferEnd give the span covered by the wrapped stream's current mark, and seekTo
 * resets to bufferStart and skips forward to the target. When unlimited is false, reads and skips
 * that would pass bufferEnd first extend the span by the requested size plus bufferGrowth.
 */
package com.lorretec;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ResettableInputStream extends InputStream {
    public final InputStream wrapped;
    public long position;
    /**
     * Stays -1 until mark is called.
     */
    public long markPosition = -1;
    public long bufferStart;
    public long bufferEnd;
    /**
     * While true, reads and skips never extend the marked span.
     */
    public boolean unlimited = true;
    public int bufferGrowth = -1;

    public ResettableInputStream(InputStream source) {
        if (!source.markSupported()) {
            source = new BufferedInputStream(source,4096);
        }
        wrapped = source;
        bufferGrowth = 1024;
    }

    public final void markAt(long at) {
        try {
            // Inside the span, the mark is renewed from bufferStart and the stream skips back to
            // position, keeping earlier bytes reachable; otherwise a new span starts at position.
            // For span 0..100 at position 40, markAt(200) marks 200 bytes from 0 and skips 40.
            if (bufferStart < position && position <= bufferEnd) {
                wrapped.reset();
                wrapped.mark((int) (at - bufferStart));
                skipRange(bufferStart, position);
            } else {
                bufferStart = position;
                wrapped.mark((int) (at - position));
            }
            bufferEnd = at;
        } catch (IOException e) {
            // Callers such as mark cannot throw IOException, so the failure is rethrown unchecked.
            throw new IllegalStateException("Unable to mark: " + e);
        }
    }

    public final void skipRange(long start, long end) throws IOException {
        while (start < end) {
            long skipped = wrapped.skip(end - start);
            // When skip makes no progress, this stream's read() is called instead, and -1 from it
            // ends the loop.
            if (skipped == 0) {
                if (read() == -1) {
                    break;
                }
                skipped = 1;
            }
            start += skipped;
        }
    }

    public void seekTo(long to) throws IOException {
        // Only targets inside the marked span are reachable, and only while position has not
        // passed bufferEnd, the size given to the wrapped mark.
        if (position > bufferEnd || to < bufferStart) {
            throw new IOException("Cannot reset");
        }
        wrapped.reset();
        skipRange(bufferStart, to);
        position = to;
    }

    @Override
    public int available() throws IOException {
        return wrapped.available();
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    @Override
    public void mark(int readlimit) {
        // Extends the span only when it ends before position plus readlimit; markPosition is set
        // either way.
        long limit = position + readlimit;
        if (bufferEnd < limit) {
            markAt(limit);
        }
        markPosition = position;
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read() throws IOException {
        if (!unlimited && position + 1 > bufferEnd) {
            markAt(bufferEnd + bufferGrowth);
        }
        // position grows only when a byte is returned, not at end of stream.
        int result = wrapped.read();
        if (result != -1) {
            position += 1;
        }
        return result;
    }

    @Override
    public void reset() throws IOException {
        // Before any mark, markPosition is -1, which lies below bufferStart and makes seekTo
        // throw.
        seekTo(markPosition);
    }

    @Override
    public long skip(long n) throws IOException {
        if (!unlimited && position + n > bufferEnd) {
            markAt(position + n + bufferGrowth);
        }
        // position advances by the count actually skipped, which can be less than n.
        long skipped = wrapped.skip(n);
        position += skipped;
        return skipped;
    }

    @Override
    public int read(byte[] b) throws IOException {
        if (!unlimited && position + b.length > bufferEnd) {
            markAt(position + b.length + bufferGrowth);
        }
        int read = wrapped.read(b);
        if (read != -1) {
            position += read;
        }
        return read;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (!unlimited && position + len > bufferEnd) {
            markAt(position + len + bufferGrowth);
        }
        int read = wrapped.read(b, off, len);
        if (read != -1) {
            position += read;
        }
        return read;
    }
}
