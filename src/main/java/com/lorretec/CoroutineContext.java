package com.lorretec;

/**
 * An immutable set of elements, each found by its key, that travels with a coroutine: its job,
 * its dispatcher and the like.
 */
public interface CoroutineContext {

    <E extends ContextElement> E get(ContextKey<E> key);

    <R> R fold(R initial, BinaryFunction<? super R, ? super ContextElement, ? extends R> operation);

    CoroutineContext minusKey(ContextKey<?> key);

    /** The elements of both; those of context replace any with the same key. */
    default CoroutineContext plus(CoroutineContext context) {
        return context == EmptyContext.INSTANCE ? this : context.fold(this, ContextCombiner.INSTANCE);
    }

    interface ContextKey<E extends ContextElement> {
    }

    /** A context of one element. */
    interface ContextElement extends CoroutineContext {
        ContextKey<?> getKey();

        @Override
        @SuppressWarnings("unchecked")
        default <E extends ContextElement> E get(ContextKey<E> key) {
            return getKey() == key ? (E) this : null;
        }

        @Override
        default <R> R fold(R initial, BinaryFunction<? super R, ? super ContextElement, ? extends R> operation) {
            return operation.invoke(initial, this);
        }

        @Override
        default CoroutineContext minusKey(ContextKey<?> key) {
            return getKey() == key ? EmptyContext.INSTANCE : this;
        }
    }
}
