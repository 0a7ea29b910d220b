package com.lorretec;

/**
 * Unchecked, so parse failures pass through callers without throws clauses; the cause keeps the
 * underlying error.
 */
public class ParseException extends RuntimeException
{
    /**
     * Constructs a new exception with the specified detail message.
     *
     * @param message detail message
     */
    public ParseException( String message ) {
        super( message );
    }

    /**
     * Constructs a new exception with the specified detail message and cause.
     *
     * @param message detail message
     * @param cause   cause
     */
    public ParseException( String message, Throwable cause ) {
        super( message, cause );
    }
}
