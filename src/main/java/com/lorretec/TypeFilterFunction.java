/*
 * Single-argument function shared through INSTANCE that returns a coroutine context element cast
 * to FilterTarget when it is one and null otherwise, so it can be used as a type filter.
 */
package com.lorretec;

public final class TypeFilterFunction extends LambdaBase<FilterTarget> implements UnaryFunction<CoroutineContext.ContextElement, FilterTarget> {
    public static final TypeFilterFunction INSTANCE = new TypeFilterFunction();

    @Override
    public final FilterTarget invoke(CoroutineContext.ContextElement element) {
        return (FilterTarget) (!(element instanceof FilterTarget) ? null : element);
    }

    public TypeFilterFunction() {
        // Passes arity 1 to the base.
        super(1);
    }
}
