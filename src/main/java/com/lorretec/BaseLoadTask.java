package com.lorretec;

/**
 * A coroutine: a job that is also the continuation its body completes, and the scope the body
 * runs in. It joins the job of its parent context.
 */
public class BaseLoadTask<T> extends JobBase implements Continuation<T>, CoroutineScope {
    public final CoroutineContext context;

    public BaseLoadTask(CoroutineContext parentContext, boolean active) {
        super(active);
        initParentJob(parentContext.get(CoroutineJob.companion));
        this.context = parentContext.plus(this);
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }

    @Override
    protected boolean completesOnCancel() {
        return false;
    }

    /** The body ended with a value or Result.Failure. */
    @Override
    public final void resumeWith(Object result) {
        Object state = makeCompleting(result);
        if (state != ALREADY && state != WAITING) {
            resumeWithResult(state);
        }
    }

    /** Called with the final state when the body's own end completes the coroutine. */
    public void resumeWithResult(Object state) {
    }
}
