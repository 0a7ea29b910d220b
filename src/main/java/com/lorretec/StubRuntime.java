/*
 * ConfigProvider whose getConfig returns the DefaultResourceProvider created with the instance,
 * the same one on every call; initialize does nothing and getName always throws
 * UnsupportedOperationException.
 */
package com.lorretec;

import java.util.concurrent.ConcurrentHashMap;

public class StubRuntime implements ConfigProvider {
    public final DefaultResourceProvider manager = new DefaultResourceProvider();

    public StubRuntime() {
        new ConcurrentHashMap();
        new RuntimeRegistry();
    }

    @Override
    public ResourceProvider getConfig() {
        return this.manager;
    }

    @Override
    public void initialize() {
    }

    @Override
    public String getName() {
        throw new UnsupportedOperationException();
    }
}
