package com.lorretec;

/**
 * A child in its parent's list: the parent's cancellation reaches the child through it, and the
 * child's failure reaches the parent.
 */
public final class ParentHandleNode extends ReferenceBase<JobBase> implements DisposableHandle {
    public final CompletionHandler child;

    public ParentHandleNode(JobBase parent, CompletionHandler child) {
        super(parent);
        this.child = child;
        this.onCancelling = true;
    }

    @Override
    public Object invoke(Object cause) {
        child.parentCancelled(job);
        return TaskResult.INSTANCE;
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return job.childCancelled(cause);
    }
}
