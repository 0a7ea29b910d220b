package com.lorretec;

/**
 * Base of the compiled suspend lambdas and functions. resumeWith runs invokeSuspend and, when it
 * finishes rather than suspends, hands the outcome on to the completion, looping up the chain of
 * completions instead of recursing.
 */
public abstract class BaseContinuation implements Continuation<Object> {
    private final Continuation<Object> completion;

    public BaseContinuation(Continuation<Object> completion) {
        this.completion = completion;
    }

    public final Continuation<Object> getCompletion() {
        return completion;
    }

    /** The body: returns its outcome, or CoroutineState.COROUTINE_SUSPENDED. */
    public abstract Object invokeSuspend(Object result);

    public void releaseIntercepted() {
    }

    /** A fresh coroutine of this lambda for the receiver; the compiled lambdas override it. */
    public Continuation<TaskResult> create(Object receiver, Continuation<?> completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public final void resumeWith(Object result) {
        BaseContinuation current = this;
        Object param = result;
        while (true) {
            Continuation<Object> next = current.completion;
            Checks.checkNotNull(next);
            Object outcome;
            try {
                outcome = current.invokeSuspend(param);
                if (outcome == CoroutineState.COROUTINE_SUSPENDED) {
                    return;
                }
            } catch (Throwable e) {
                outcome = new Result.Failure(e);
            }
            current.releaseIntercepted();
            if (!(next instanceof BaseContinuation)) {
                next.resumeWith(outcome);
                return;
            }
            current = (BaseContinuation) next;
            param = outcome;
        }
    }

    @Override
    public String toString() {
        return "Continuation at " + getClass().getName();
    }
}
