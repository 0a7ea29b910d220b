package com.lorretec;

/**
 * A coroutine dispatcher: the context element that decides on which thread a continuation goes on.
 */
public abstract class CoroutineDispatcher implements ContinuationInterceptor {

    @Override
    public CoroutineContext.ContextKey<?> getKey() {
        return ContinuationInterceptor.Key.KEY;
    }

    public abstract void dispatch(CoroutineContext context, Runnable block);

    /** Like dispatch, for work that gives way to others: queued fairly behind them. */
    public void dispatchYield(CoroutineContext context, Runnable block) {
        dispatch(context, block);
    }

    public boolean isDispatchNeeded(CoroutineContext context) {
        return true;
    }

    @Override
    public <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
        return new Dispatched<>(this, continuation);
    }

    @Override
    public void releaseInterceptedContinuation(Continuation<?> continuation) {
    }

    /** A Key finds this dispatcher under its own key and under every key it is a subtype of. */
    @Override
    @SuppressWarnings("unchecked")
    public <E extends CoroutineContext.ContextElement> E get(CoroutineContext.ContextKey<E> key) {
        if (key instanceof Key) {
            return ((Key<?>) key).topmost == getKey() ? (E) ((Key<?>) key).cast.invoke(this) : null;
        }
        return getKey() == key ? (E) this : null;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.ContextKey<?> key) {
        return get((CoroutineContext.ContextKey) key) != null ? EmptyContext.INSTANCE : this;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + Assertions2.hexAddress(this);
    }

    /** The key of a dispatcher type: cast tells whether an interceptor is of that type. */
    public static final class Key<E extends CoroutineContext.ContextElement> implements CoroutineContext.ContextKey<E> {
        public static final Key<CoroutineDispatcher> DISPATCHER = new Key<>(ContinuationInterceptor.Key.KEY, DispatcherCast.INSTANCE);
        public static final Key<FilterTarget> EXECUTOR = new Key<>(DISPATCHER, TypeFilterFunction.INSTANCE);
        final CoroutineContext.ContextKey<?> topmost;
        final UnaryFunction<CoroutineContext.ContextElement, E> cast;

        public Key(CoroutineContext.ContextKey<?> base, UnaryFunction<CoroutineContext.ContextElement, E> cast) {
            this.topmost = base instanceof Key ? ((Key<?>) base).topmost : base;
            this.cast = cast;
        }
    }

    /** Resumes its continuation through the dispatcher. */
    static final class Dispatched<T> implements Continuation<T> {
        final CoroutineDispatcher dispatcher;
        final Continuation<? super T> continuation;

        Dispatched(CoroutineDispatcher dispatcher, Continuation<? super T> continuation) {
            this.dispatcher = dispatcher;
            this.continuation = continuation;
        }

        @Override
        public CoroutineContext getContext() {
            return continuation.getContext();
        }

        @Override
        public void resumeWith(Object result) {
            CoroutineContext context = continuation.getContext();
            if (dispatcher.isDispatchNeeded(context)) {
                dispatcher.dispatch(context, () -> continuation.resumeWith(result));
            } else {
                continuation.resumeWith(result);
            }
        }
    }
}
