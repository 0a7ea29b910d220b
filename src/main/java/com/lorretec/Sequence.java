package com.lorretec;

import java.util.Iterator;

/**
 * A lazily evaluated series of values; each call to iterator walks it afresh where the source
 * allows.
 */
public interface Sequence<T> {
    Iterator<T> iterator();
}
