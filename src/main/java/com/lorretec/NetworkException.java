package com.lorretec;

/**
 * Every constructor fixes the close code at 1002; only the message and cause vary.
 */
public class NetworkException extends CloseCodeException {
    private static final long serialVersionUID = -9016496369828887591L;

    public NetworkException() {
        super(1002);
    }

    public NetworkException(String message) {
        super(1002, message);
    }

    public NetworkException(Throwable ex) {
        super(1002, ex);
    }

    public NetworkException(String message, Throwable ex) {
        super(1002, message, ex);
    }
}
