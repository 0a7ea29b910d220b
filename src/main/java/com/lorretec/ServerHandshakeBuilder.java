package com.lorretec;

/**
 * The server's answer to an upgrade request as it is built: its header fields and status message.
 */
public interface ServerHandshakeBuilder extends StringSink, ServerHandshake {
    void setHttpStatusMessage(String text);
}
