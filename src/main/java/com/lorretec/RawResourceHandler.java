/*
 * Serves one raw Android resource as an HTTP response. canServe accepts requests for pageName, and
 * serve streams that resource with the configured MIME type plus a utf-8 charset. Each request
 * opens its own stream from the resource id given at construction.
 */
package com.lorretec;

import android.content.Context;

import com.lorretec.HttpServer.Request;
import com.lorretec.HttpServer.Session;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD.Response;

public class RawResourceHandler implements RequestHandler {

    public final Context context;
    public final String pageName;
    public final int resourceId;
    public final String mimeType;

    public RawResourceHandler(Context context, String name, int resourceId, String mimeType) {
        this.context = context;
        this.pageName = name;
        this.resourceId = resourceId;
        this.mimeType = mimeType;
    }

    // RequestHandler methods

    @Override
    public Response serve(Request request, String uri,
            Map<String, String> headers, Map<String, String> paramsMap) {
        // Each call opens a new stream and passes it to the response. An unknown resourceId makes
        // openRawResource throw Resources.NotFoundException out of serve.
        InputStream inputStream = context.getResources().openRawResource(this.resourceId);
        try {
            // The length sent is whatever available() reports on the freshly opened stream.
            return HttpServer.newStreamResponse(Response.Status.OK, mimeType + "; charset=utf-8", inputStream,
                    inputStream.available());
        } catch (IOException e) {
            // If available() throws, the client gets a 500 response whose text carries the
            // exception message.
            return ResponseFactory.newErrorResponse(Response.Status.INTERNAL_ERROR,
                    "SERVER INTERNAL ERROR: IOException: " + e.getMessage());
        }
    }

    @Override
    public boolean canServe(Request request, String uri) {
        // The request is cast to Session, so other implementations throw. The uri must equal
        // pageName ignoring case, and the method must be 1 (GET).
        return ((Session) request).method == 1 && pageName.equalsIgnoreCase(uri);
    }

}
