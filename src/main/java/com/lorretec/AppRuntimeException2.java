/*
 * Unchecked exception offering the four standard constructors, each passing its message and cause
 * straight to RuntimeException.
 */
package com.lorretec;

public class AppRuntimeException2 extends RuntimeException {
    public AppRuntimeException2() {
    }

    public AppRuntimeException2(String message) {
        super(message);
    }

    public AppRuntimeException2(String message, Throwable cause) {
        super(message, cause);
    }

    public AppRuntimeException2(Throwable cause) {
        super(cause);
    }
}
