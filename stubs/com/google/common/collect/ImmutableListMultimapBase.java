// Opens Guava's package-private ImmutableListMultimap constructor to the app's EmptyImmutableListMultimap.
package com.google.common.collect;

public abstract class ImmutableListMultimapBase<K, V> extends ImmutableListMultimap<K, V> {
    public ImmutableListMultimapBase(ImmutableMap<K, ImmutableList<V>> map, int size) {
        super(map, size);
    }
}
