package com.lorretec;

/**
 * A client's upgrade request: the header fields and the resource it asks for.
 */
public interface ClientHandshake extends ValueSink {
    String getResourceDescriptor();
}
