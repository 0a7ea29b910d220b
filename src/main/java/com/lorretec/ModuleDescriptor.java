/*
 * Describes a module by its parent, service class and providers.
 */
package com.lorretec;

public interface ModuleDescriptor {

    public ModuleDescriptor getParent();

    public Class<?> getServiceClass();

    public ProviderInfo[] getProviders();

}
