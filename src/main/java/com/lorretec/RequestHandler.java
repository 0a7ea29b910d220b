package com.lorretec;

import com.lorretec.HttpServer.Method2;
import com.lorretec.HttpServer.Response2;

import java.util.Map;

/** One kind of request the control server answers; the first handler that can serve a request does. */
public interface RequestHandler {
    boolean canServe(Method2 method, String uri);

    Response2 serve(Method2 method, String uri, Map<String, String> headers, Map<String, String> paramsMap);
}
