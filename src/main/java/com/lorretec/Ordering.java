package com.lorretec;

/**
 * Base of the app's orderings: Guava's Ordering, whose derived orderings stay of this type.
 */
public abstract class Ordering<T> extends com.google.common.collect.Ordering<T> {
    @SuppressWarnings("unchecked")
    public static <C extends Comparable> Ordering<C> natural() {
        return (Ordering<C>) (Ordering) NaturalOrdering.INSTANCE;
    }

    @Override
    public <S extends T> Ordering<S> reverse() {
        return new ReverseOrdering<S>(this);
    }

    @Override
    public <S extends T> Ordering<S> nullsFirst() {
        return new NullsOrdering<S>(this, -1);
    }

    @Override
    public <S extends T> Ordering<S> nullsLast() {
        return new NullsOrdering<S>(this, 1);
    }

    /** Puts null before (nullRank -1) or after (1) every other value; the rest keep their order. */
    static final class NullsOrdering<T> extends Ordering<T> {
        final Ordering<? super T> ordering;
        final int nullRank;

        NullsOrdering(Ordering<? super T> ordering, int nullRank) {
            this.ordering = ordering;
            this.nullRank = nullRank;
        }

        @Override
        public int compare(T left, T right) {
            if (left == right) {
                return 0;
            }
            if (left == null || right == null) {
                return left == null ? nullRank : -nullRank;
            }
            return ordering.compare(left, right);
        }
    }

    /** Thrown for a value that the ordering does not rank. */
    public static class IncomparableValueException extends ClassCastException {
        private static final long serialVersionUID = 0;
        public final Object value;

        public IncomparableValueException(Object value) {
            super("Cannot compare value: " + value);
            this.value = value;
        }
    }
}
