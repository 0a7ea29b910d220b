// Stand-in for the shrunk build's ImmutableList: a read-only list kept in Guava's ImmutableList.
package com.google.common.collect;

import java.util.AbstractList;

public final class OooOOOO<E> extends AbstractList<E> {
    private final ImmutableList<E> list;

    OooOOOO(ImmutableList<E> list) {
        this.list = list;
    }

    public static <E> OooOOOO<E> of(E element) {
        return new OooOOOO<>(ImmutableList.of(element));
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    /** The list's builder; OooO0OO adds one element. */
    public static final class OooO00o<E> {
        private final ImmutableList.Builder<E> builder = ImmutableList.builder();

        public OooO00o<E> OooO0OO(E element) {
            builder.add(element);
            return this;
        }
    }
}
