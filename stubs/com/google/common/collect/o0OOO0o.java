// Stand-in for the shrunk build's Maps.
package com.google.common.collect;

import java.util.Collection;

public final class o0OOO0o {
    /** indexMap: each element mapped to its position; a repeated element throws. */
    public static <E> OooOo<E, Integer> OooO0OO(Collection<E> list) {
        ImmutableMap.Builder<E, Integer> builder = ImmutableMap.builderWithExpectedSize(list.size());
        int index = 0;
        for (E element : list) {
            builder.put(element, index++);
        }
        return new OooOo<>(builder.buildOrThrow());
    }
}
