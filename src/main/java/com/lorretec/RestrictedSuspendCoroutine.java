/*
 * The constructor rejects a non-null continuation whose context is not the EmptyContext instance,
 * and getContext always returns that instance.
 */
package com.lorretec;

public abstract class RestrictedSuspendCoroutine extends BaseContinuation {
    public RestrictedSuspendCoroutine(Continuation<Object> continuation) {
        super(continuation);
        if (continuation != null && continuation.getContext() != EmptyContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
        }
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyContext.INSTANCE;
    }
}
