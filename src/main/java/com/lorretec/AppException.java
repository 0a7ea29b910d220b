/*
 * Unchecked application exception built from a message, a cause, or both; as a RuntimeException it
 * needs no throws clause.
 */
package com.lorretec;

public class AppException extends RuntimeException {

    private static final long serialVersionUID = -2912559384646531479L;

    public AppException(String message){
        super(message);
    }

    public AppException(Throwable throwable){
        super(throwable);
    }

    public AppException(String message, Throwable throwable){
        super(message,throwable);
    }
}
