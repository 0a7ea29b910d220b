package com.lorretec;

import com.lorretec.HttpServer.Response2;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/** Plain-text answers of the control server. */
public final class ResponseFactory {
    public static Response2 newTextResponse(Response2.Status status, String text) {
        byte[] bytes = String.valueOf(text).getBytes(StandardCharsets.UTF_8);
        return HttpServer.newStreamResponse(status, "text/plain; charset=utf-8", new ByteArrayInputStream(bytes), bytes.length);
    }

    public static Response2 newErrorResponse(Response2.Status status, String message) {
        return newTextResponse(status, message);
    }
}
