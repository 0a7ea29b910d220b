/*
 * Functional interface that maps three arguments to one result of type R.
 */
package com.lorretec;

public interface TriFunction<P1, P2, P3, R> extends ResultMarker<R> {
    R apply(P1 param1, P2 param2, P3 param3);
}
