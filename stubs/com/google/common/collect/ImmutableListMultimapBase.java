// Stand-in for the shrunk build, where ImmutableListMultimap's constructor is public.
package com.google.common.collect;

public abstract class ImmutableListMultimapBase<K, V> extends ImmutableListMultimap<K, V> {
    public ImmutableListMultimapBase(ImmutableMap<K, ImmutableList<V>> map, int size) {
        super(map, size);
    }
}
