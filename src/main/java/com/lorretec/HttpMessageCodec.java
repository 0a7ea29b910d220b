/*
 * Reads and writes the text HTTP/1.1 handshake that comes before frame traffic, and leaves frame
 * coding, handshake checks, reset and version to subclasses. Incoming bytes are taken one
 * CRLF-terminated line at a time by readLine. parse turns the start line and headers into an
 * HttpRequest or HttpResponse, choosing between them by the shared state field. encode does the
 * reverse for an outgoing ClientHandshake or ServerHandshake.
 */
package com.lorretec;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class HttpMessageCodec {
    /**
     * When 1, parse expects a server status line; any other value makes it expect a client GET
     * request.
     */
    public int state = 0;

    public abstract HttpMessageCodec copy();


    public abstract int compareResponse(ClientHandshake request, ServerHandshake response);

    @Override // java.lang.Object
    public String toString() {
        return getClass().getSimpleName();
    }

    /**
     * Reads one CRLF-terminated ASCII line. If no complete line is available,
     * the buffer is rewound and null is returned.
     */
    public static String readLine(ByteBuffer buf) {
        String line = null;
        int readcount = 0;
        // The scratch buffer can hold every remaining byte, so even a line that uses up the whole
        // input fits.
        ByteBuffer lineBuf = ByteBuffer.allocate(buf.remaining());
        // Any starting value other than 13 keeps the first byte from completing a CR LF pair.
        byte prev = 48;
        while (buf.hasRemaining()) {
            byte cur = buf.get();
            lineBuf.put(cur);
            readcount++;
            if (prev == 13 && cur == 10) {
                // Pulling the limit back by two drops the CR LF: for input "ab\r\n" the position
                // is 4, the limit becomes 2 and the line is "ab".
                lineBuf.limit(lineBuf.position() - 2);
                lineBuf.position(0);
                line = new String(lineBuf.array(), 0, lineBuf.limit(), StandardCharsets.US_ASCII);
                break;
            }
            prev = cur;
        }
        if (line == null) {
            // Without a terminator every consumed byte is handed back, so the buffer position is
            // as it was on entry.
            buf.position(buf.position() - readcount);
        }
        return line;
    }

    public ValueSink parse(ByteBuffer buf) throws InvalidHandshakeException {
        int initialstate = this.state;
        String firstline = readLine(buf);
        if (firstline == null) {
            // No complete first line means a PreferredSizeException carrying the buffer capacity
            // plus 128.
            throw new PreferredSizeException(buf.capacity() + 128);
        }
        // The limit of 3 keeps spaces inside the last token, so "HTTP/1.1 101 Switching Protocols"
        // splits into the version, "101" and "Switching Protocols".
        String[] firstlineTokens = firstline.split(" ", 3);
        if (firstlineTokens.length != 3) {
            throw new InvalidHandshakeException();
        }
        MediaDataHolder tstate = initialstate == 1 ? new HttpResponse() : new HttpRequest();
        if (initialstate != 1) {
            if (!"GET".equalsIgnoreCase(firstlineTokens[0])) {
                throw new InvalidHandshakeException(String.format("Invalid request method received: %s Status line: %s", firstlineTokens[0], firstline));
            }
            if (!"HTTP/1.1".equalsIgnoreCase(firstlineTokens[2])) {
                throw new InvalidHandshakeException(String.format("Invalid status line received: %s Status line: %s", firstlineTokens[2], firstline));
            }
            String resourceDescriptor = firstlineTokens[1];
            if (resourceDescriptor == null) {
                throw new IllegalArgumentException("http resource descriptor must not be null");
            }
            HttpRequest hstate = (HttpRequest) tstate;
            hstate.resourceDescriptor = resourceDescriptor;
        } else if (!"101".equals(firstlineTokens[1])) {
            throw new InvalidHandshakeException(String.format("Invalid status code received: %s Status line: %s", firstlineTokens[1], firstline));
        } else if (!"HTTP/1.1".equalsIgnoreCase(firstlineTokens[0])) {
            throw new InvalidHandshakeException(String.format("Invalid status line received: %s Status line: %s", firstlineTokens[0], firstline));
        } else {
            Short.parseShort(firstlineTokens[1]);
            ((HttpResponse) tstate).statusMessage = firstlineTokens[2];
        }
        String line;
        // Headers are read until an empty line ends the block or no complete line is left.
        for (line = readLine(buf); line != null && line.length() > 0; line = readLine(buf)) {
            // Only the first colon splits, so "Host: a:80" gives name "Host" and value "a:80" once
            // leading spaces are stripped; a repeated name appends its new value after "; ".
            String[] pair = line.split(":", 2);
            if (pair.length != 2) {
                throw new InvalidHandshakeException("not an http header");
            } else if (tstate.hasKey(pair[0])) {
                tstate.put(pair[0], tstate.getString(pair[0]) + "; " + pair[1].replaceFirst("^ +", ""));
            } else {
                tstate.put(pair[0], pair[1].replaceFirst("^ +", ""));
            }
        }
        // A null line means the blank line that ends the headers never arrived, so the partial
        // result is dropped and a size-less PreferredSizeException is thrown.
        if (line != null) {
            return tstate;
        }
        throw new PreferredSizeException();
    }

    public List<ByteBuffer> encode(ValueSink tstate) {
        StringBuilder bui = new StringBuilder(100);
        if (tstate instanceof ClientHandshake) {
            bui.append("GET ");
            bui.append(((ClientHandshake) tstate).getResourceDescriptor());
            bui.append(" HTTP/1.1");
        } else if (tstate instanceof ServerHandshake) {
            bui.append("HTTP/1.1 101 ");
            bui.append(((ServerHandshake) tstate).getHttpStatusMessage());
        } else {
            throw new IllegalArgumentException("unknown role");
        }
        bui.append("\r\n");
        Iterator<String> it = tstate.keyIterator();
        while (it.hasNext()) {
            String fieldname = it.next();
            String fieldvalue = tstate.getString(fieldname);
            bui.append(fieldname);
            bui.append(": ");
            bui.append(fieldvalue);
            bui.append("\r\n");
        }
        // The extra CR LF ends the header block; any body from getData follows in the same buffer,
        // which is flipped so it is ready to read.
        bui.append("\r\n");
        byte[] httpheader = bui.toString().getBytes(StandardCharsets.US_ASCII);
        byte[] content = tstate.getData();
        ByteBuffer buffer = ByteBuffer.allocate((content == null ? 0 : content.length) + httpheader.length);
        buffer.put(httpheader);
        if (content != null) {
            buffer.put(content);
        }
        buffer.flip();
        return Collections.singletonList(buffer);
    }

    public abstract List<Framedata> readFrames(ByteBuffer buffer) throws CloseCodeException;

    public abstract void reset();

    public abstract int getVersion();


    public abstract StringSink handshake(ClientHandshake request, ServerHandshakeBuilder response) throws InvalidHandshakeException;

    public int checkNonNegative(int value) throws CloseCodeException {
        // Zero passes through; a negative value becomes a CloseCodeException with code 1002.
        if (value < 0) {
            throw new CloseCodeException(1002, "Negative count");
        }
        return value;
    }

    public abstract ByteBuffer toBuffer(Framedata frame);

    public abstract void write(WebSocketConnection out, Framedata frame) throws CloseCodeException;

    public abstract List<Framedata> createFrames(String text, boolean mask);

    public abstract int getRequestCode(ClientHandshake request);
}
