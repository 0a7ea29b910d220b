/*
 * A registry reached through getInstance, which returns the value held by LAZY_INSTANCE, built
 * through RegistryInitializer. It holds a concurrent cache keyed by component class, plus a config
 * snapshot.
 */
package com.lorretec;

import java.util.concurrent.ConcurrentHashMap;

public final class SharedRegistry {
    public static final SharedRegistry EMPTY = null;
    public static final LazyValue LAZY_INSTANCE = LazyFactory.lazy(RegistryInitializer.INSTANCE);

    public final ConcurrentHashMap<Class<? extends ServiceComponent<?>>, ResultModel<?>> cache = new ConcurrentHashMap<>();
    public ResultSnapshot config;

    public static final SharedRegistry getInstance() {
        return (SharedRegistry) LAZY_INSTANCE.getValue();
    }
}
