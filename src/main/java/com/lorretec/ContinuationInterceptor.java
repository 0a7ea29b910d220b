/*
 * A context-element contract for wrapping a continuation into an intercepted one and later
 * releasing it, with one shared KEY instance held by the nested Key class.
 */
package com.lorretec;

public interface ContinuationInterceptor extends CoroutineContext.ContextElement {
    /**
     * Always 0, because initDefault returns 0.
     */
    public static final int DEFAULT_VALUE = initDefault();

    public static final class Key implements CoroutineContext.ContextKey<ContinuationInterceptor> {
        public static final Key KEY = new Key();
    }

    static int initDefault() {
        return 0;
    }

    <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);

    void releaseInterceptedContinuation(Continuation<?> continuation);
}
