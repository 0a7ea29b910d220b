/*
 * Runs a suspendable block as a task. The constructor wraps the block into an unintercepted
 * continuation bound to this task, and onStart resumes it through its interceptor with
 * TaskResult.INSTANCE. Anything thrown while starting is passed back into this task as a failed
 * result.
 */
package com.lorretec;

public final class BlockCoroutine extends ErrorReportingTask {
    public final Continuation<TaskResult> continuation;

    public BlockCoroutine(CoroutineContext parentContext, BinaryFunction<? super CoroutineScope, ? super Continuation<? super TaskResult>, ? extends Object> block) {
        super(parentContext, false);
        this.continuation = AppUtils.createCoroutineUnintercepted(block, this, this);
    }

    @Override
    public void onStart() {
        try {
            Continuation<TaskResult> continuation = this.continuation;
            Assertions2.resumeCancellableWith(AppUtils.intercepted(continuation), Result.constructor_impl(TaskResult.INSTANCE));
        } catch (Throwable e) {
            Object failure = AppUtils.createFailure(e);
            resumeWith(Result.constructor_impl(failure));
        }
    }
}
