package com.lorretec;

import com.lorretec.HttpServer.Request;

import java.util.Map;

import fi.iki.elonen.NanoHTTPD.Response;

/** One kind of request the control server answers; the first handler that can serve a request does. */
public interface RequestHandler {
    boolean canServe(Request request, String uri);

    Response serve(Request request, String uri, Map<String, String> headers, Map<String, String> paramsMap);
}
