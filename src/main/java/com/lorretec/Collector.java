/*
 * Declares an abstract sink for values given one at a time or through an iterator, each call
 * taking a continuation.
 */
package com.lorretec;

import java.util.Iterator;

public abstract class Collector<T> {
    public abstract Object emit(T value, Continuation<? super TaskResult> continuation);

    public abstract Object emitAll(Iterator<? extends T> values, Continuation<? super TaskResult> continuation);
}
