package com.lorretec;

/**
 * The connection that a WebSocket codec answers on: frames go back to the peer, messages on to
 * the application.
 */
public interface WebSocketConnection {
    void sendFrame(Framedata frame);

    void onMessage(Framedata frame);
}
