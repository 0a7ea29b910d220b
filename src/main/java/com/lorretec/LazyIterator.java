package com.lorretec;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator whose subclass computes each element when asked (computeNext) and ends the iteration
 * by setting state to 3, directly or through endOfData.
 */
public abstract class LazyIterator<T> implements Iterator<T> {
    /** 0: nothing computed, 1: next is ready, 3: done. */
    public int state;
    private T next;

    public abstract T computeNext();

    public final T endOfData() {
        state = 3;
        return null;
    }

    @Override
    public final boolean hasNext() {
        if (state == 0) {
            next = computeNext();
            if (state != 3) {
                state = 1;
            }
        }
        return state == 1;
    }

    @Override
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        state = 0;
        T result = next;
        next = null;
        return result;
    }
}
