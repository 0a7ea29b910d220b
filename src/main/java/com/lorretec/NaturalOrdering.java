/*
 * Singleton ordering that compares values with their own compareTo. The nulls-first and nulls-last
 * variants are built by the Ordering base class on first request and cached in transient fields.
 * reverse returns the shared NaturalReverseOrdering instance.
 */
package com.lorretec;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.CheckForNull;

public final class NaturalOrdering extends Ordering<Comparable<?>> implements Serializable {
    public static final NaturalOrdering INSTANCE = new NaturalOrdering();

    @CheckForNull
    public transient Ordering<Comparable<?>> nullsFirstOrdering;

    @CheckForNull
    public transient Ordering<Comparable<?>> nullsLastOrdering;

    private static final long serialVersionUID = 0;

    /**
     * Deserialization hands back the singleton; the transient caches are not serialized and are
     * rebuilt when next asked for.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    // com.lorretec.Ordering
    public <S extends Comparable<?>> Ordering<S> nullsFirst() {
        // The cache holds one ordering for every element type S, so the unchecked cast reuses it.
        Ordering<S> ordering = (Ordering<S>) this.nullsFirstOrdering;
        if (ordering != null) {
            return ordering;
        }
        // Built once; later calls return the cached field.
        Ordering<Comparable<?>> ordering2 = super.nullsFirst();
        this.nullsFirstOrdering = ordering2;
        return (Ordering<S>) ordering2;
    }

    @Override
    // com.lorretec.Ordering
    public <S extends Comparable<?>> Ordering<S> nullsLast() {
        Ordering<S> ordering = (Ordering<S>) this.nullsLastOrdering;
        if (ordering != null) {
            return ordering;
        }
        Ordering<Comparable<?>> ordering2 = super.nullsLast();
        this.nullsLastOrdering = ordering2;
        return (Ordering<S>) ordering2;
    }

    @Override // com.lorretec.Ordering
    public <S extends Comparable<?>> Ordering<S> reverse() {
        return (Ordering<S>) (Ordering) NaturalReverseOrdering.INSTANCE;
    }

    @Override
    public int compare(Comparable<?> left, Comparable<?> right) {
        // Null arguments throw NullPointerException before compareTo runs.
        Objects.requireNonNull(left);
        Objects.requireNonNull(right);
        // Relies on left's compareTo, so compare(2, 5) is negative; values of types that cannot
        // compare throw ClassCastException.
        return ((Comparable) left).compareTo(right);
    }

    @Override
    public String toString() {
        return "Ordering.natural()";
    }
}
