/*
 * Unchecked wrapper for an IOException. Both constructors set an IOException as the cause, so
 * ioException() can cast it back.
 */
package com.lorretec;

import java.io.IOException;

public class IoRuntimeException extends RuntimeException {
    public IoRuntimeException(IOException cause) {
        super(cause);
    }

    public IOException ioException() {
        return (IOException) getCause();
    }

    public IoRuntimeException(String message) {
        super(new IOException(message));
    }
}
