/*
 * Exposes a Sequence as an Iterable; each iterator() call asks the wrapped sequence for a new
 * iterator.
 */
package com.lorretec;

import java.util.Iterator;

public final class ObjectIterable implements Iterable<Object>, ReadOnlyMarker {

    public final Sequence delegate;

    public ObjectIterable(Sequence sequence) {
        this.delegate = sequence;
    }

    @Override
    public Iterator<Object> iterator() {
        return this.delegate.iterator();
    }
}
