// Stand-in for the shrunk build's ImmutableSet: changes are refused, as AbstractSet does by default.
package com.google.common.collect;

import java.util.AbstractSet;

public abstract class o00Ooo<E> extends AbstractSet<E> {
    public abstract OooOOOO<E> asList();

    public abstract int copyIntoArray(Object[] dst, int offset);

    public abstract boolean isPartialView();
}
