/*
 * Immutable set holding exactly one non-null element, with every Set operation answered directly
 * from that element.
 */
package com.lorretec;

import java.util.Objects;

import javax.annotation.CheckForNull;

public final class SingletonImmutableSet<E> extends com.google.common.collect.ImmutableSetBase<E> {
    public final transient E element;

    public SingletonImmutableSet(E element) {
        Objects.requireNonNull(element);
        this.element = element;
    }

    @Override // java.util.Collection, java.util.Set
    public boolean contains(@CheckForNull Object target) {
        // A null target yields false, since equals returns false for null.
        return this.element.equals(target);
    }

    @Override // java.util.Collection
    public int size() {
        return 1;
    }

    @Override // java.util.Collection, java.lang.Iterable
    public ReadOnlyIterator<E> iterator() {
        return new SingleItemIterator(this.element);
    }

    @Override
    public com.google.common.collect.ImmutableList<E> asList() {
        return com.google.common.collect.ImmutableList.of(this.element);
    }

    @Override // java.util.Collection, java.util.Set
    public final int hashCode() {
        // Matches the Set contract, under which a set's hash is the sum of its elements' hashes.
        return this.element.hashCode();
    }

    @Override
    public String toString() {
        String e = this.element.toString();
        StringBuilder sb = new StringBuilder(IntArrays.capacityFor(e, 2));
        sb.append('[');
        sb.append(e);
        sb.append(']');
        return sb.toString();
    }

    @Override
    public int copyIntoArray(Object[] dst, int offset) {
        // Writes the element at offset and returns the next free index: offset 3 fills dst[3] and
        // returns 4.
        dst[offset] = this.element;
        return offset + 1;
    }

    @Override
    public boolean isPartialView() {
        return false;
    }
}
