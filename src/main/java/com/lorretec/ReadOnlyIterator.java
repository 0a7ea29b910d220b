/*
 * Base for iterators that forbid removal: remove always throws UnsupportedOperationException, and
 * subclasses cannot override it.
 */
package com.lorretec;

import com.google.errorprone.annotations.DoNotCall;

import java.util.Iterator;

public abstract class ReadOnlyIterator<E> implements Iterator<E> {
    @Override
    @Deprecated
    @DoNotCall("Always throws UnsupportedOperationException")
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
