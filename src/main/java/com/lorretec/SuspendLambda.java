/*
 * Base for suspend lambdas that report a fixed arity and chain to an optional continuation.
 */
package com.lorretec;

public abstract class SuspendLambda extends SuspendContinuation implements ArityFunction<Object> {
    private final int arity;

    public SuspendLambda(int arity, Continuation<Object> continuation) {
        super(continuation);
        this.arity = arity;
    }

    public SuspendLambda(int arity) {
        this(arity, null);
    }

    @Override // com.lorretec.ArityFunction
    public int getArity() {
        return this.arity;
    }

    public String toString() {
        // With a completion present the continuation's description is used; otherwise the
        // reflection factory renders the lambda, and a null result fails the check.
        if (getCompletion() != null) {
            return super.toString();
        }
        String rendered = ReflectionSupport.factory.renderLambdaToString(this);
        Checks.checkNotNullExpressionValue(rendered, "renderLambdaToString(this)");
        return rendered;
    }
}
