package com.lorretec;

/**
 * A handler in the list of job: the job runs it when it completes, or as soon as it starts
 * cancelling if onCancelling is set. Disposing takes it out of the list.
 */
public abstract class JobHandlerNode<J extends CoroutineJob> extends LinkedListNode implements Disposable {
    public final J job;
    public boolean onCancelling;

    public JobHandlerNode(J job) {
        this.job = job;
    }

    /** Runs the handler with the cause, or null after a normal completion. */
    public abstract Object invoke(Object cause);

    public void onCancellation(Throwable cause) {
        invoke(cause);
    }

    @Override
    public final void dispose() {
        synchronized (job) {
            remove();
        }
    }
}
