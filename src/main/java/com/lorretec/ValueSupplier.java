package com.lorretec;

/** Supplies a value on each get. */
public interface ValueSupplier<T> {
    T get();
}
