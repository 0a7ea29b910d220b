/*
 * Represents a coroutine context with no elements as one shared instance: lookups return null,
 * folding returns the initial value unchanged, adding a context yields that context, and removing
 * a key yields this instance. Deserialization goes through readResolve to INSTANCE, so only one
 * object is used.
 */
package com.lorretec;

import java.io.Serializable;

public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();
    private static final long serialVersionUID = 0L;

    private final Object readResolve() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }

    @Override
    public int hashCode() {
        return 0;
    }



    @Override
    public <E extends CoroutineContext.ContextElement> E get(CoroutineContext.ContextKey<E> key) {
        // The key is checked even though it is never used.
        Checks.checkNotNullParameter(key, "key");
        return null;
    }


    @Override
    public <R> R fold(R initial, BinaryFunction<? super R, ? super CoroutineContext.ContextElement, ? extends R> operation) {
        Checks.checkNotNullParameter(operation, "operation");
        return initial;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        Checks.checkNotNullParameter(context, "context");
        return context;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.ContextKey<?> key) {
        Checks.checkNotNullParameter(key, "key");
        return this;
    }



}
