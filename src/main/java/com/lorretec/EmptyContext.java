package com.lorretec;

import java.io.Serializable;

public final class EmptyContext implements TaskContext, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();
    private static final long serialVersionUID = 0L;

    /**
     * Deserialization returns the singleton, so no second instance appears.
     */
    private final Object readResolve() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }

    @Override
    public int hashCode() {
        // All instances resolve to INSTANCE, so a constant hash fits identity equality.
        return 0;
    }



    @Override
    public <E extends TaskContext.ContextElement> E get(TaskContext.ContextKey<E> key) {
        Checks.requireParamNotNull(key, "key");
        return null;
    }


    @Override
    public <R> R fold(R initial, BinaryFunction<? super R, ? super TaskContext.ContextElement, ? extends R> operation) {
        // With no elements to visit, fold returns initial unchanged.
        Checks.requireParamNotNull(operation, "operation");
        return initial;
    }

    @Override
    public TaskContext plus(TaskContext context) {
        Checks.requireParamNotNull(context, "context");
        // The empty context is the identity for plus, so the other context is returned as is.
        return context;
    }

    @Override
    public TaskContext minusKey(TaskContext.ContextKey<?> key) {
        Checks.requireParamNotNull(key, "key");
        return (TaskContext)this;
    }



}
