package com.lorretec;

public interface Handler2 {
    /**
     * Receives the request together with the reader its stream events come from.
     */
    void handle(XmlStreamReader request, StreamEventReader reader);

    Handler2 newInstance();

    XmlEvent createResult(XmlStreamReader request);
}
