/*
 * A stateless zero-argument function whose shared INSTANCE returns a new SharedRegistry on each
 * invoke call.
 */
package com.lorretec;

public final class RegistryInitializer extends LambdaBase<SharedRegistry> implements Function0<SharedRegistry> {

    public static final RegistryInitializer INSTANCE = new RegistryInitializer();

    @Override
    public final SharedRegistry invoke() {
        return new SharedRegistry();
    }

    public RegistryInitializer() {
        super(0);
    }
}
