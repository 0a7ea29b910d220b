/*
 * Builds the control server's plain-text answers as UTF-8 byte streams with an exact length.
 */
package com.lorretec;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import fi.iki.elonen.NanoHTTPD.Response;

/** Plain-text answers of the control server. */
public final class ResponseFactory {
    public static Response newTextResponse(Response.Status status, String text) {
        // A null text is sent as "null"; the length counts bytes, so "已发送" is 9 bytes.
        byte[] bytes = String.valueOf(text).getBytes(StandardCharsets.UTF_8);
        return HttpServer.newStreamResponse(status, "text/plain; charset=utf-8", new ByteArrayInputStream(bytes), bytes.length);
    }

    public static Response newErrorResponse(Response.Status status, String message) {
        return newTextResponse(status, message);
    }
}
