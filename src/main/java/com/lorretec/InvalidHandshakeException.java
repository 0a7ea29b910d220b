/*
 * A failed-handshake exception that always carries close code 1002, the WebSocket protocol-error
 * code, with an optional message and cause.
 */
package com.lorretec;

/**
 * Every constructor passes the fixed close code 1002 to CloseCodeException.
 */
public class InvalidHandshakeException extends CloseCodeException {

    private static final long serialVersionUID = -1426533877490484964L;

    public InvalidHandshakeException() {
        super(1002);
    }

    public InvalidHandshakeException(String message, Throwable t) {
        super(1002, message, t);
    }

    public InvalidHandshakeException(String message) {
        super(1002, message);
    }

    public InvalidHandshakeException(Throwable t) {
        super(1002, t);
    }
}
