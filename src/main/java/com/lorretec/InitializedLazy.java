package com.lorretec;

import java.io.Serializable;

/**
 * A lazy value that already holds its value; what a lazy turns into when serialized.
 */
public final class InitializedLazy<T> implements LazyValue<T>, Serializable {
    private final T value;

    public InitializedLazy(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
