// Stand-in for the shrunk build's ImmutableMap: a read-only map kept in Guava's ImmutableMap.
package com.google.common.collect;

import java.util.Map;

public final class OooOo<K, V> extends ForwardingMap<K, V> {
    private final ImmutableMap<K, V> map;

    OooOo(ImmutableMap<K, V> map) {
        this.map = map;
    }

    @Override
    protected Map<K, V> delegate() {
        return map;
    }
}
