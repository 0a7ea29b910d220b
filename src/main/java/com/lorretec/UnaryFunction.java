package com.lorretec;

/**
 * One-argument function; the result type R is carried through ResultMarker.
 */
public interface UnaryFunction<P1, R> extends ResultMarker<R>
{
    /**
     * Calls this function with the given argument.
     *
     * @param s0 parameter to the function
     * @return result returned from the function
     */
    R invoke( P1 s0 );
}
