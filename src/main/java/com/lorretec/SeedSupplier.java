/*
 * A zero-argument function that returns the object given to its constructor on every call.
 */
package com.lorretec;

public final class SeedSupplier extends LambdaBase<Object> implements Function0<Object> {
    public final Object $seed;

    @Override
    public final Object invoke() {
        return this.$seed;
    }

    public SeedSupplier(Object seed) {
        super(0);
        this.$seed = seed;
    }
}
