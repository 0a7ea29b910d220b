/*
 * Yields its one value, null included, a single time: the first next sets done, after which
 * hasNext reports false and any further next throws NoSuchElementException.
 */
package com.lorretec;

import java.util.NoSuchElementException;

/** Read-only iterator over one element. */
public final class SingleItemIterator<E> extends ReadOnlyIterator<E> {
    private final E value;
    private boolean done;

    public SingleItemIterator(E value) {
        this.value = value;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public E next() {
        if (done) {
            throw new NoSuchElementException();
        }
        done = true;
        return value;
    }
}
