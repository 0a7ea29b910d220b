package com.lorretec;

import java.io.IOException;

public class IoRuntimeException extends RuntimeException {
    public IoRuntimeException(IOException iOException) {
        super(iOException);
    }

    /**
     * Both constructors set an IOException as the cause, so this cast holds.
     */
    public IOException ioException() {
        return (IOException) getCause();
    }

    /**
     * The message is wrapped in an IOException so that ioException() still returns one.
     */
    public IoRuntimeException(String str) {
        super(new IOException(str));
    }
}
