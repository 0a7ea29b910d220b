/*
 * Contract for a named source that can be initialized and that supplies a ResourceProvider as its
 * configuration.
 */
package com.lorretec;

public interface ConfigProvider {
    void initialize();
    
    String getName();
    
    ResourceProvider getConfig();
}
