/*
 * Wraps an Iterator as a Sequence; every iterator() call returns that same instance, so it can be
 * walked once.
 */
package com.lorretec;

import java.util.Iterator;

public final class IteratorWrapper implements Sequence<Object> {
    public final Iterator iterator;

    public IteratorWrapper(Iterator it) {
        this.iterator = it;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.iterator;
    }
}
