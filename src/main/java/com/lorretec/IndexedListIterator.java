/*
 * position is a cursor between elements. next reads get(position) and then moves right, while
 * previous moves left and then reads, so next followed by previous returns the same element twice.
 */
package com.lorretec;

import java.util.NoSuchElementException;

/** Read-only list iterator over the indexes 0 to size - 1; each element is read through get. */
public abstract class IndexedListIterator<E> extends ReadOnlyListIterator<E> {
    public final int size;
    public int position;

    /**
     * position is not checked. Starting at size gives an iterator already at its end, from which
     * only previous moves.
     */
    public IndexedListIterator(int size, int position) {
        this.size = size;
        this.position = position;
    }

    public abstract E get(int index);

    @Override
    public final boolean hasNext() {
        return position < size;
    }

    @Override
    public final E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return get(position++);
    }

    @Override
    public final int nextIndex() {
        return position;
    }

    @Override
    public final boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public final E previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return get(--position);
    }

    @Override
    public final int previousIndex() {
        // Returns -1 at the start, as the ListIterator contract expects.
        return position - 1;
    }
}
