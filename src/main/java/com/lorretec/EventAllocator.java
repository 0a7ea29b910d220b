/*
 * Handles a request against a stream reader, builds result events and creates fresh instances.
 */
package com.lorretec;

public interface EventAllocator {
    void handle(XmlStreamReader request, StreamEventReader reader);

    EventAllocator newInstance();

    XmlEvent createResult(XmlStreamReader request);
}
