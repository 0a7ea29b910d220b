package com.lorretec;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * The app's small HTTP server. A subclass answers each request as a Session with a Response2; the
 * served NanoHTTPD does the socket work underneath.
 */
public abstract class HttpServer {
    /** A request as the handlers are given it. */
    public interface Method2 {
    }

    public static class Session implements Method2 {
        /** The request method as CommonUtils.parseMethodSafe numbers it: 1 is GET, 3 is POST. */
        public final int state;
        public final String uri;
        public final Map<String, String> headers;
        public final Map<String, String> params;
        /** Uploaded files: form field name to the temporary file that holds it. */
        public final Map<String, String> files;
        public final String remoteIp;

        public Session(int state, String uri, Map<String, String> headers, Map<String, String> params,
                Map<String, String> files, String remoteIp) {
            this.state = state;
            this.uri = uri;
            this.headers = headers;
            this.params = params;
            this.files = files;
            this.remoteIp = remoteIp;
        }
    }

    public static class Response2 extends NanoHTTPD.Response {
        public enum Status implements NanoHTTPD.Response.IStatus {
            OK(200, "OK"),
            BAD_REQUEST(400, "Bad Request"),
            NOT_FOUND(404, "Not Found"),
            INTERNAL_ERROR(500, "Internal Server Error");

            public final int code;
            public final String description;

            Status(int code, String description) {
                this.code = code;
                this.description = description;
            }

            @Override
            public String getDescription() {
                return code + " " + description;
            }

            @Override
            public int getRequestStatus() {
                return code;
            }
        }

        public Response2(Status status, String mimeType, InputStream data, long length) {
            super(status, mimeType, data, length);
        }
    }

    public final NanoHTTPD server;

    public HttpServer(int port) {
        this.server = new NanoHTTPD(port) {
            @Override
            public Response serve(IHTTPSession session) {
                return answer(session);
            }
        };
    }

    public abstract Response2 serve(Session session);

    /** timeout: how long a socket read may wait, in ms. Throws when the port cannot be bound. */
    public void start(int timeout, boolean daemon) throws IOException {
        server.start(timeout, daemon);
    }

    public void stop() {
        server.stop();
    }

    public static Response2 newStreamResponse(Response2.Status status, String mimeType, InputStream data, long length) {
        return new Response2(status, mimeType, data, length);
    }

    public Response2 answer(NanoHTTPD.IHTTPSession request) {
        int method = CommonUtils.parseMethodSafe(request.getMethod() == null ? null : request.getMethod().name());
        Map<String, String> files = new HashMap<>();
        // A POST or PUT body holds the form fields and uploads; reading it fills both maps.
        if (method == 2 || method == 3) {
            try {
                request.parseBody(files);
            } catch (IOException | NanoHTTPD.ResponseException e) {
                return ResponseFactory.newErrorResponse(Response2.Status.BAD_REQUEST, e.getMessage());
            }
        }
        return serve(new Session(method, request.getUri(), request.getHeaders(), request.getParms(), files,
                request.getRemoteIpAddress()));
    }
}
