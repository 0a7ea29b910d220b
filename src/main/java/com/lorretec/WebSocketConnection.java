package com.lorretec;

/**
 * The connection that a WebSocket codec answers on: frames go back to the peer, messages on to
 * the application.
 */
public interface WebSocketConnection {
    void sendFrame(BufferReader frame);

    void onMessage(BufferReader frame);
}
