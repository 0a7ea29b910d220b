package com.lorretec;

import java.io.Serializable;

/**
 * Lazy value for one thread only: no lock, so concurrent first reads may each run the initializer.
 */
public final class UnsafeLazy<T> implements LazyValue<T>, Serializable {
    private Function0<? extends T> initializer;
    private Object value = Assertions2.INSTANCE;

    public UnsafeLazy(Function0<? extends T> initializer) {
        this.initializer = initializer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getValue() {
        if (value == Assertions2.INSTANCE) {
            value = initializer.invoke();
            initializer = null;
        }
        return (T) value;
    }

    @Override
    public boolean isInitialized() {
        return value != Assertions2.INSTANCE;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    private Object writeReplace() {
        return new InitializedLazy<>(getValue());
    }
}
