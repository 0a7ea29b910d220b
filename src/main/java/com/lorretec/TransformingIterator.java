/*
 * Iterator adapter that delegates hasNext and remove to a source iterator and passes each element
 * from next through the subclass's transform. A null source is rejected at construction.
 */
package com.lorretec;

import java.util.Iterator;
import java.util.Objects;

public abstract class TransformingIterator<F, T> implements Iterator<T> {
    public final Iterator<? extends F> source;

    public TransformingIterator(Iterator<? extends F> source) {
        Objects.requireNonNull(source);
        this.source = source;
    }

    @Override
    public final boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public final T next() {
        return transform(source.next());
    }

    @Override
    public final void remove() {
        source.remove();
    }

    public abstract T transform(F from);
}
