/*
 * Inverts a wrapped ordering by swapping the arguments of compare and exchanging every min call
 * for max and back. reverse() hands back the wrapped ordering itself, so reversing twice adds no
 * layer.
 */
package com.lorretec;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Objects;

import javax.annotation.CheckForNull;

public final class ReverseOrdering<T> extends Ordering<T> implements Serializable {
    private static final long serialVersionUID = 0;
    public final Ordering<? super T> forwardOrder;

    public ReverseOrdering(Ordering<? super T> forwardOrder) {
        Objects.requireNonNull(forwardOrder);
        this.forwardOrder = forwardOrder;
    }

    @Override
    public int compare(T left, T right) {
        // For a forward order where 1 < 2, compare(1, 2) asks the forward compare(2, 1), which is
        // positive.
        return this.forwardOrder.compare(right, left);
    }

    @Override
    public boolean equals(@CheckForNull Object object) {
        if (object == this) {
            return true;
        }
        // Equal to any ReverseOrdering that wraps an equal forward order.
        if (object instanceof ReverseOrdering) {
            return this.forwardOrder.equals(((ReverseOrdering) object).forwardOrder);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Negation makes a reversed order hash differently from its forward order, unless the
        // forward hash is 0 or Integer.MIN_VALUE; equal reversals share a hash.
        return -this.forwardOrder.hashCode();
    }

    @Override
    public <E extends T> E max(E a, E b) {
        // The largest value under the reversed order is the smallest under the forward one.
        return this.forwardOrder.min(a, b);
    }

    @Override
    public <E extends T> E min(E a, E b) {
        return this.forwardOrder.max(a, b);
    }

    @Override
    public <S extends T> Ordering<S> reverse() {
        return (Ordering<S>) this.forwardOrder;
    }

    @Override
    public String toString() {
        String valueOf = String.valueOf(this.forwardOrder);
        // The extra capacity of 10 is exactly the length of ".reverse()".
        return new StringBuilder(valueOf.length() + 10).append(valueOf).append(".reverse()").toString();
    }

    /**
     * The varargs, Iterator and Iterable overloads below swap min and max in the same way.
     */
    @Override
    public <E extends T> E max(E e, E e2, E e3, E... eArr) {
        return this.forwardOrder.min(e, e2, e3, eArr);
    }

    @Override
    public <E extends T> E min(E e, E e2, E e3, E... eArr) {
        return this.forwardOrder.max(e, e2, e3, eArr);
    }

    @Override
    public <E extends T> E max(Iterator<E> it) {
        return this.forwardOrder.min(it);
    }

    @Override
    public <E extends T> E min(Iterator<E> it) {
        return this.forwardOrder.max(it);
    }

    @Override
    public <E extends T> E max(Iterable<E> iterable) {
        return this.forwardOrder.min(iterable);
    }

    @Override
    public <E extends T> E min(Iterable<E> iterable) {
        return this.forwardOrder.max(iterable);
    }
}
