/*
 * Continuation base that keeps its own coroutine context and lazily wraps itself with the
 * context's ContinuationInterceptor. intercepted caches the wrapper after its first call.
 * releaseIntercepted hands a wrapper other than this back to the interceptor and then caches
 * CompletedContinuation.INSTANCE, so later intercepted calls return that marker instead of
 * intercepting again.
 */
package com.lorretec;

/**
 * 实现[Continuation]及其拦截的基类。
 * */
public abstract class SuspendContinuation extends BaseContinuation {
    private final CoroutineContext _context;
    private transient Continuation<Object> intercepted;

    /**
     * 使用继续-实例初始化此类。
     */
    public SuspendContinuation(Continuation<Object> completion) {
        // The context is taken from completion, or is null when completion is null.
        this(completion, completion != null ? completion.getContext() : null);
    }

    /**
     * Initializes this class with a given continuation and its context.
     */
    public SuspendContinuation(Continuation<Object> completion, CoroutineContext context) {
        super(completion);
        this._context = context;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext context = this._context;
        Checks.checkNotNull(context);
        return context;
    }

    /**
     * 返回此延续经上下文中的拦截器拦截后的实例，并缓存结果。
     *
     */
    public final Continuation<Object> intercepted() {
        Continuation intercepted = this.intercepted;
        if (intercepted == null) {
            CoroutineContext context = this.getContext();
            ContinuationInterceptor interceptor = context.get(ContinuationInterceptor.Key.KEY);
            // With no interceptor, or when the interceptor returns null, the continuation itself
            // is cached.
            if (interceptor == null || (intercepted = interceptor.interceptContinuation(this)) == null) {
                intercepted = this;
            }
            this.intercepted = (Continuation<Object>) intercepted;
        }
        return (Continuation<Object>)intercepted;
    }

    @Override
    public void releaseIntercepted() {
        Continuation it = this.intercepted;
        // Nothing is handed back when intercepted was never called or when it resolved to this
        // continuation.
        if (it != null && it != this) {
            CoroutineContext context = this.getContext();
            ContinuationInterceptor interceptor = context.get(ContinuationInterceptor.Key.KEY);
            Checks.checkNotNull(interceptor);
            interceptor.releaseInterceptedContinuation(it);
        }

        this.intercepted = CompletedContinuation.INSTANCE;
    }
}
