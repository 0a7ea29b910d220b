/*
 * Keeps a chain: left holds older elements and element holds the newest.
 */
package com.lorretec;

/**
 * A context of more than one element: the ones to the left plus this element.
 */
public final class CombinedContext implements CoroutineContext {
    public final CoroutineContext left;
    public final ContextElement element;

    public CombinedContext(CoroutineContext left, ContextElement element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public <E extends ContextElement> E get(ContextKey<E> key) {
        E found = element.get(key);
        // The newest element is checked first, so it shadows any earlier one with the same key.
        return found != null ? found : left.get(key);
    }

    @Override
    public <R> R fold(R initial, BinaryFunction<? super R, ? super ContextElement, ? extends R> operation) {
        // Folds left first, so the operation sees elements in the order they were added.
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public CoroutineContext minusKey(ContextKey<?> key) {
        if (element.get(key) != null) {
            return left;
        }
        CoroutineContext rest = left.minusKey(key);
        // Returns this when nothing was removed. When only this element remains, it collapses to
        // the element itself instead of pairing it with an empty context.
        return rest == left ? this : rest == EmptyContext.INSTANCE ? element : new CombinedContext(rest, element);
    }
}
