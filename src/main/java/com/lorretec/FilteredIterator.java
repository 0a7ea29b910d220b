/*
 * Yields only those elements of a source iterator that the predicate accepts, pulling them one at
 * a time as they are requested.
 */
package com.lorretec;

import java.util.Iterator;

import javax.annotation.CheckForNull;

public class FilteredIterator extends LazyIterator<Object> {
    public final Iterator iterator;
    public final Predicate predicate;

    public FilteredIterator(Iterator iterator, Predicate predicate) {
        this.iterator = iterator;
        this.predicate = predicate;
    }

    @Override
    @CheckForNull
    public Object computeNext() {
        // Rejected elements are consumed from the source, so they are gone for anyone else reading
        // it.
        while (this.iterator.hasNext()) {
            Object element = this.iterator.next();
            if (this.predicate.apply(element)) {
                return element;
            }
        }
        endOfData();
        return null;
    }
}
