/*
 * Exercises WebSocketCodec from both ends of a connection. It parses and answers an HTTP upgrade
 * request, checks the response's accept key and reads a frame split across two buffers. It answers
 * a ping through a WebSocketConnection and rejects malformed frames. Each end is its own codec
 * instance; toBuffer encodes on one end and readFrames decodes on the other, so a round trip
 * checks both directions.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class WebSocketCodecTest {

    static ByteBuffer ascii(String text) {
        return ByteBuffer.wrap(text.getBytes(StandardCharsets.US_ASCII));
    }

    @Test
    public void upgradeHandshakeBothWays() throws Exception {
        WebSocketCodec server = new WebSocketCodec();
        HttpRequest request = (HttpRequest) server.parse(ascii("GET /chat HTTP/1.1\r\nHost: tv.local\r\n"
                + "Upgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Key: dGhlIHNhbXBsZSBub25jZQ==\r\n"
                + "Sec-WebSocket-Version: 13\r\n\r\n"));
        assertEquals("/chat", request.getResourceDescriptor());
        assertEquals(WebSocketCodec.MATCHED, server.getRequestCode(request));
        // handshake fills the given response from the request; the first buffer from encode holds
        // the status line and headers.
        HttpResponse response = (HttpResponse) server.handshake(request, new HttpResponse());
        String written = StandardCharsets.US_ASCII.decode(server.encode(response).get(0)).toString();
        // the accept key of RFC 6455's own example
        assertTrue(written, written.startsWith("HTTP/1.1 101 Switching Protocols\r\n"));
        assertTrue(written, written.contains("Sec-WebSocket-Accept: s3pPLMBiTxaQ9kYGzzhZRbK+xOo=\r\n"));

        WebSocketCodec client = new WebSocketCodec();
        // With state set to 1 the same parse call yields a response, as the cast to HttpResponse
        // relies on.
        client.state = 1;
        HttpResponse read = (HttpResponse) client.parse(ascii(written));
        assertEquals("Switching Protocols", read.getHttpStatusMessage());
        assertEquals(WebSocketCodec.MATCHED, client.compareResponse(request, read));
        // Changing only the accept header must make the comparison fail.
        read.put("Sec-WebSocket-Accept", "forged");
        assertEquals(WebSocketCodec.NOT_MATCHED, client.compareResponse(request, read));

        try {
            // A non-GET request fails the handshake with close code 1002.
            server.parse(ascii("POST /chat HTTP/1.1\r\n\r\n"));
            throw new AssertionError("a POST was taken for an upgrade");
        } catch (InvalidHandshakeException expected) {
            assertEquals(1002, expected.getCloseCode());
        }
        try {
            // Input that stops inside the headers throws PreferredSizeException rather than
            // returning a partial request.
            server.parse(ascii("GET /chat HTTP/1.1\r\nHost: tv"));
            throw new AssertionError("half a request was read");
        } catch (PreferredSizeException expected) {
            // more bytes are needed
        }
    }

    @Test
    public void pingIsAnsweredWithPong() throws Exception {
        WebSocketCodec client = new WebSocketCodec();
        client.state = 1;
        FourThreadExecutor ping = new FourThreadExecutor();
        ping.content = ByteBuffer.wrap("alive?".getBytes(StandardCharsets.UTF_8));
        // Client-to-server frames are masked, so the server end must unmask this one.
        ping.masked = true;
        ByteBuffer bytes = client.toBuffer(ping);

        WebSocketCodec server = new WebSocketCodec();
        // the frame arrives in two pieces
        ByteBuffer head = bytes.duplicate();
        // The first three bytes alone hold no whole frame, so nothing is returned and the codec
        // keeps them for the next call.
        head.limit(3);
        assertTrue(server.readFrames(head).isEmpty());
        bytes.position(3);
        List<Framedata> frames = server.readFrames(bytes);
        // 4 and 5 are this codec's opcode values for the ping read here and for the pong checked
        // below.
        assertEquals(4, frames.get(0).getOpcode());

        List<Framedata> sent = new ArrayList<>();
        // write answers the control frame itself through sendFrame; onMessage throwing shows the
        // ping is never delivered as data.
        server.write(new WebSocketConnection() {
            @Override
            public void sendFrame(Framedata frame) {
                sent.add(frame);
            }

            @Override
            public void onMessage(Framedata frame) {
                throw new AssertionError("a ping is no message");
            }
        }, frames.get(0));
        // The pong is encoded by the server and decoded by the client, and must echo the ping's
        // payload.
        Framedata pong = client.readFrames(server.toBuffer(sent.get(0))).get(0);
        assertEquals(5, pong.getOpcode());
        assertEquals("alive?", StandardCharsets.UTF_8.decode(pong.getPayloadData()).toString());
    }

    @Test
    public void closeCodesAndProtocolErrors() throws Exception {
        WebSocketCodec codec = new WebSocketCodec();
        // a close frame with code 1000 and a reason
        Framedata close = codec.readFrames(ByteBuffer.wrap(new byte[]{(byte) 0x88, 4, 0x03, (byte) 0xE8, 'o', 'k'})).get(0);
        assertEquals(1000, WebSocketCodec.closeCode((DataFrame) close));
        byte[][] broken = {
                {0x09, 0},                                // a ping that is not final
                {(byte) 0xC1, 0},                         // a reserved bit without an extension
                {(byte) 0x83, 0},                         // an unknown opcode
                {(byte) 0x88, 2, 0x03, (byte) 0xED},      // close code 1005 may not be sent
                {(byte) 0x89, 126, 0, 126},               // a control frame over 125 bytes
        };
        // Each frame goes to a fresh codec, so bytes left from an earlier case cannot affect it;
        // every one must fail with close code 1002.
        for (byte[] frame : broken) {
            try {
                new WebSocketCodec().readFrames(ByteBuffer.wrap(frame));
                throw new AssertionError("accepted a broken frame");
            } catch (CloseCodeException expected) {
                assertEquals(1002, expected.getCloseCode());
            }
        }
    }
}
