/*
 * Static helpers that drain, search or remove through any Iterator, plus an iterator that never
 * has elements and an array-backed list iterator. The removing helpers need an iterator whose
 * remove() is supported, and each helper consumes elements of the iterator it receives, so the
 * caller can't restart it from the beginning.
 */
package com.lorretec;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

import javax.annotation.CheckForNull;

public final class Iterators {

    @CanIgnoreReturnValue
    public static <T> boolean addAll(Collection<T> addTo, Iterator<? extends T> iterator) {

        Objects.requireNonNull(addTo);
        Objects.requireNonNull(iterator);
        boolean wasModified = false;

        while (iterator.hasNext()) {
            // The |= keeps the loop draining the whole iterator after the first successful add;
            // the result is true if any add reported a change, so duplicates rejected by a Set
            // don't count.
            wasModified |= addTo.add(iterator.next());
        }
        return wasModified;
    }

    public static void clear(Iterator<?> iterator) {
        Objects.requireNonNull(iterator);
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }

    public static boolean contains(Iterator<?> iterator, @CheckForNull Object element) {
        // A null element is matched with == because calling equals on null would throw; otherwise
        // the element's own equals decides.
        if (element == null) {
            while (iterator.hasNext()) {
                if (iterator.next() == null) {
                    return true;
                }
            }
        } else {
            while (iterator.hasNext()) {
                if (element.equals(iterator.next())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static <T> T getNextOrDefault(Iterator<? extends T> iterator, T defaultValue) {
        // Consumes at most one element; on an empty iterator nothing moves and defaultValue is
        // returned.
        return iterator.hasNext() ? iterator.next() : defaultValue;
    }

    @CanIgnoreReturnValue
    public static boolean removeAll(Iterator<?> removeFrom, Collection<?> elementsToRemove) {
        Objects.requireNonNull(elementsToRemove);
        boolean modified = false;
        while (removeFrom.hasNext()) {
            // Every element is checked, so the iterator ends exhausted; membership is whatever
            // elementsToRemove.contains decides, for example equals and hashCode for a HashSet.
            if (elementsToRemove.contains(removeFrom.next())) {
                removeFrom.remove();
                modified = true;
            }
        }
        return modified;
    }

    @CheckForNull
    public static <T> T pollNext(Iterator<T> iterator) {
        // A null return means either an empty iterator or a removed null element, and the caller
        // can't tell the two apart.
        if (iterator.hasNext()) {
            T result = iterator.next();
            iterator.remove();
            return result;
        } else {
            return null;
        }
    }

    public enum EmptyIterator implements Iterator<Object> {
        INSTANCE;

        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public Object next() {
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            AppUtils.checkState(false, "no calls to next() since the last call to remove()");
        }
    }

    public static final class ImmutableArrayIterator<T> extends IndexedListIterator<T> {

        public static final ReadOnlyListIterator<Object> EMPTY =
                new ImmutableArrayIterator<>(new Object[0], 0, 0,  0);

        public final T[] elements;

        public final int offset;

        public ImmutableArrayIterator(
                final T[] elements, final int offset, final int numberOfRemainingElements, final int position) {
            super(numberOfRemainingElements, position);
            this.elements = elements;
            this.offset = offset;
        }

        @Override
        public T get(final int index) {

            // The offset is added to every index: with offset 2, get(0) reads elements[2].
            return this.elements[this.offset + index];
        }
    }

}
