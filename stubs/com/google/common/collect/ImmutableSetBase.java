// Stand-in for Guava's ImmutableSet, as a base that the app can extend: changes are refused, as AbstractSet does by default.
package com.google.common.collect;

import java.util.AbstractSet;

public abstract class ImmutableSetBase<E> extends AbstractSet<E> {
    public abstract ImmutableList<E> asList();

    public abstract int copyIntoArray(Object[] dst, int offset);

    public abstract boolean isPartialView();
}
