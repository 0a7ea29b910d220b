package com.lorretec;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.Response;

/**
 * The app's small HTTP server. A subclass answers each request as a Session with a NanoHTTPD
 * Response; the served NanoHTTPD does the socket work underneath.
 */
public abstract class HttpServer {
    /** A request as the handlers are given it. */
    public interface Request {
    }

    public static class Session implements Request {
        /** The request method as CommonUtils.parseMethodSafe numbers it: 1 is GET, 3 is POST. */
        public final int method;
        public final String uri;
        public final Map<String, String> headers;
        public final Map<String, String> params;
        /** Uploaded files: form field name to the temporary file that holds it. */
        public final Map<String, String> files;
        public final String remoteIp;

        public Session(int method, String uri, Map<String, String> headers, Map<String, String> params,
                Map<String, String> files, String remoteIp) {
            this.method = method;
            this.uri = uri;
            this.headers = headers;
            this.params = params;
            this.files = files;
            this.remoteIp = remoteIp;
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

    public abstract Response serve(Session session);

    /** timeout: how long a socket read may wait, in ms. Throws when the port cannot be bound. */
    public void start(int timeout, boolean daemon) throws IOException {
        server.start(timeout, daemon);
    }

    public void stop() {
        server.stop();
    }

    public static Response newStreamResponse(Response.Status status, String mimeType, InputStream data, long length) {
        return NanoHTTPD.newFixedLengthResponse(status, mimeType, data, length);
    }

    public Response answer(NanoHTTPD.IHTTPSession request) {
        int method = CommonUtils.parseMethodSafe(request.getMethod() == null ? null : request.getMethod().name());
        Map<String, String> files = new HashMap<>();
        // A POST or PUT body holds the form fields and uploads; reading it fills both maps.
        if (method == 2 || method == 3) {
            try {
                request.parseBody(files);
            } catch (IOException | NanoHTTPD.ResponseException e) {
                return ResponseFactory.newErrorResponse(Response.Status.BAD_REQUEST, e.getMessage());
            }
        }
        return serve(new Session(method, request.getUri(), request.getHeaders(), request.getParms(), files,
                request.getRemoteIpAddress()));
    }
}
