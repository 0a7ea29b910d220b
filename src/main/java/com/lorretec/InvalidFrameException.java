package com.lorretec;

/**
 * A frame that breaks the WebSocket protocol.
 * Every constructor fixes the close code at 1002; only the message and cause vary.
 */
public class InvalidFrameException extends CloseCodeException {
    private static final long serialVersionUID = -9016496369828887591L;

    public InvalidFrameException() {
        super(1002);
    }

    public InvalidFrameException(String message) {
        super(1002, message);
    }

    public InvalidFrameException(Throwable ex) {
        super(1002, ex);
    }

    public InvalidFrameException(String message, Throwable ex) {
        super(1002, message, ex);
    }
}
