package com.lorretec;

/**
 * A value made on request (ObjectSupplier is the same role under another name).
 */
public interface ValueSupplier<T> {
    T get();
}
