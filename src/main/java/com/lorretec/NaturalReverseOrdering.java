/*
 * Natural ordering turned around: compare swaps its arguments, and each max or min asks
 * NaturalOrdering for the opposite extreme. A single serializable instance serves every caller.
 */
package com.lorretec;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Objects;

public final class NaturalReverseOrdering extends Ordering<Comparable<?>> implements Serializable {
    public static final NaturalReverseOrdering INSTANCE = new NaturalReverseOrdering();
    private static final long serialVersionUID = 0;

    /**
     * Deserialization swaps any read-back copy for INSTANCE itself, keeping the singleton unique.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public <S extends Comparable<?>> Ordering<S> reverse() {
        // Reversing twice gives back plain natural order.
        return Ordering.natural();
    }

    @Override
    public int compare(Comparable<?> comparable, Comparable<?> comparable2) {
        Objects.requireNonNull(comparable);
        // The same reference short-circuits to 0 without calling compareTo.
        if (comparable == comparable2) {
            return 0;
        }
        // Arguments are swapped: compare(1, 2) evaluates 2.compareTo(1), which is positive, so 1
        // sorts after 2.
        return ((Comparable) comparable2).compareTo(comparable);
    }

    @Override
    public <E extends Comparable<?>> E max(E e, E e2) {
        // In reversed order the largest element is the natural smallest, so max and min trade
        // places in every overload below; e.g. max(3, 7) returns 3.
        return (E) NaturalOrdering.INSTANCE.min(e, e2);
    }

    @Override
    public <E extends Comparable<?>> E min(E e, E e2) {
        return (E) NaturalOrdering.INSTANCE.max(e, e2);
    }

    @Override
    public <E extends Comparable<?>> E max(E e, E e2, E e3, E... eArr) {
        return (E) NaturalOrdering.INSTANCE.min(e, e2, e3, eArr);
    }

    @Override
    public <E extends Comparable<?>> E min(E e, E e2, E e3, E... eArr) {
        return (E) NaturalOrdering.INSTANCE.max(e, e2, e3, eArr);
    }

    @Override
    public <E extends Comparable<?>> E max(Iterator<E> it) {
        return (E) NaturalOrdering.INSTANCE.min(it);
    }

    @Override
    public <E extends Comparable<?>> E min(Iterator<E> it) {
        return (E) NaturalOrdering.INSTANCE.max(it);
    }

    @Override
    public <E extends Comparable<?>> E max(Iterable<E> it) {
        return (E) NaturalOrdering.INSTANCE.min(it);
    }

    @Override
    public <E extends Comparable<?>> E min(Iterable<E> it) {
        return (E) NaturalOrdering.INSTANCE.max(it);
    }

    @Override
    public String toString() {
        return "Ordering.natural().reverse()";
    }
}
