package com.lorretec;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Lazy value whose initializer runs once, under a lock (the given one, or this lazy).
 */
public final class SynchronizedLazy<T> implements LazyValue<T>, Serializable {
    private Function0<? extends T> initializer;
    private volatile Object value = Assertions2.INSTANCE;
    private final Object lock;

    /** mask bit 2: no lock given, so this lazy is the lock. */
    public SynchronizedLazy(Function0<? extends T> initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        this.initializer = initializer;
        this.lock = (mask & 2) != 0 || lock == null ? this : lock;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getValue() {
        Object v = value;
        if (v != Assertions2.INSTANCE) {
            return (T) v;
        }
        synchronized (lock) {
            if (value == Assertions2.INSTANCE) {
                value = initializer.invoke();
                initializer = null;
            }
            return (T) value;
        }
    }

    @Override
    public boolean isInitialized() {
        return value != Assertions2.INSTANCE;
    }
}
