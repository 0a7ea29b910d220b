package com.lorretec;

import java.io.Serializable;

/**
 * Base of the compiled lambda classes: it knows its arity and prints as its function type.
 */
public abstract class LambdaBase<R> implements ArityFunction<R>, Serializable {
    private final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return arity;
    }

    @Override
    public String toString() {
        return ReflectionSupport.factory.renderLambdaToString(this);
    }
}
