package com.lorretec;

/**
 * Where a suspended computation goes on: resumeWith takes its value, or a Result.Failure.
 */
public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
