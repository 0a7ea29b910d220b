/*
 * Loads images whose uri scheme is http or https by sending a plain request through the
 * downloader. A failed status closes the response and throws, and a success hands on the body's
 * stream unread, marked DISK when a cached response took part and NETWORK otherwise.
 */
package com.lorretec;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads http and https images through the downloader, whose disk cache answers repeated urls.
 */
public class NetworkRequestHandler extends ImageRequestHandler {
    public final RequestExecutor downloader;

    public NetworkRequestHandler(RequestExecutor downloader) {
        this.downloader = downloader;
    }

    @Override
    public boolean isHandled(ImageRequest data) {
        String scheme = data.uri.getScheme();
        // Comparing from the literal side makes a uri without a scheme give false. The check is
        // case-sensitive.
        return "http".equals(scheme) || "https".equals(scheme);
    }

    @Override
    public Result load(ImageRequest data, int networkPolicy) throws IOException {
        Response response = downloader.load(new Request.Builder().url(data.uri.toString()).build());
        // Closing here releases the connection before the exception leaves, since no caller gets
        // this response.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " " + data.uri);
        }
        ImageLoader.LoadedFrom loadedFrom = response.cacheResponse() == null ? ImageLoader.LoadedFrom.NETWORK : ImageLoader.LoadedFrom.DISK;
        // The stream stays open inside the Result, so reading and closing it falls to whoever
        // takes the result.
        return new Result(null, response.body().source(), loadedFrom, 0);
    }
}
