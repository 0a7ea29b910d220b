// Stand-in for Guava's Maps.indexMap, which is package-private in the real jar.
package com.google.common.collect;

import java.util.Collection;

public final class IndexMaps {
    /** indexMap: each element mapped to its position; a repeated element throws. */
    public static <E> ImmutableMap<E, Integer> indexMap(Collection<E> list) {
        ImmutableMap.Builder<E, Integer> builder = ImmutableMap.builderWithExpectedSize(list.size());
        int index = 0;
        for (E element : list) {
            builder.put(element, index++);
        }
        return builder.buildOrThrow();
    }
}
