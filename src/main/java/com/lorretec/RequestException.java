package com.lorretec;

/**
 * Every constructor passes the fixed close code 1002 to CloseCodeException.
 */
public class RequestException extends CloseCodeException {

    private static final long serialVersionUID = -1426533877490484964L;

    public RequestException() {
        super(1002);
    }

    public RequestException(String message, Throwable t) {
        super(1002, message, t);
    }

    public RequestException(String message) {
        super(1002, message);
    }

    public RequestException(Throwable t) {
        super(1002, t);
    }
}
