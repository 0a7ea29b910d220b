/*
 * An unchecked exception with the four usual RuntimeException constructors, each passing its
 * message and cause straight to the superclass.
 */
package com.lorretec;

public final class AppRuntimeException3 extends RuntimeException {
    public AppRuntimeException3() {
    }

    public AppRuntimeException3(String message) {
        super(message);
    }

    public AppRuntimeException3(Throwable cause) {
        super(cause);
    }

    public AppRuntimeException3(String message, Throwable cause) {
        super(message, cause);
    }
}
