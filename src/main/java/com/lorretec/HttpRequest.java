package com.lorretec;

/**
 * The upgrade request of a WebSocket client: the resource after GET and the header fields, in the
 * case-insensitive field map of MediaDataHolder's kind 6.
 */
public class HttpRequest extends MediaDataHolder implements ClientHandshake {
    public String resourceDescriptor = "*";

    public HttpRequest() {
        super(6);
    }

    @Override
    public String getResourceDescriptor() {
        return resourceDescriptor;
    }
}
