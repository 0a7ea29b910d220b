/*
 * Runs a job's lifecycle under the job's own lock: the state moves from a shared EmptyState to a
 * handler list (an ActiveRoot, wrapped in InactiveHandle until start) and finally to a value or
 * Result.Failure. cancel and makeCompleting record the cause and the proposal under the lock, then
 * run handlers and call the parent and the hooks outside it. tryFinish publishes the final state
 * only once a proposal exists and no ParentHandleNode child is left. Each finished child then
 * removes its node from the parent's list and calls the parent's childDone, so the parent retries.
 * Subclasses steer all this through isNested, isCancellable, completesOnCancel, onStart, onError
 * and resumeWithValue.
 */
package com.lorretec;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * A job: new or active, maybe cancelling, then complete. Its handlers wait in a list headed by an
 * ActiveRoot; it completes after its children, cancels them with itself and passes its failure up.
 */
public class JobBase implements CancellableJob, CompletionHandler {
    /**
     * Shared states of a job with no handlers yet; start and install tell them apart by identity.
     */
    private static final EmptyState EMPTY_ACTIVE = new EmptyState(true);
    private static final EmptyState EMPTY_NEW = new EmptyState(false);
    /** makeCompleting's answers: complete or completing already; waiting for children. */
    protected static final Object ALREADY = new Object(), WAITING = new Object();
    /**
     * Marks that makeCompleting has not run; it is compared by identity, so no proposal, not even
     * null, can be mistaken for it.
     */
    private static final Object NONE = new Object();

    /** An Activatable while incomplete, then the final value or Result.Failure; guarded by this. */
    private Object state;
    /**
     * First cause of cancelling, null until then; it is set only while null, so a later cancel
     * returns true without effect.
     */
    private Throwable cancelCause;
    /**
     * The value or Result.Failure first passed to makeCompleting; any later proposal gets ALREADY.
     */
    private Object completing = NONE;
    /**
     * Written by notifyCancelling outside the lock and read by tryFinish, which skips onError when
     * the failure was already taken.
     */
    private volatile boolean parentHandled;
    /**
     * Null before initParentJob; NonDisposableHandle when there is no parent, else the node this
     * job holds in the parent's list.
     */
    private DisposableHandle parentHandle;

    public JobBase(boolean active) {
        state = active ? EMPTY_ACTIVE : EMPTY_NEW;
    }

    @Override
    public CoroutineContext.ContextKey<?> getKey() {
        return CoroutineJob.companion;
    }

    public final void initParentJob(CoroutineJob parent) {
        if (parent == null) {
            parentHandle = NonDisposableHandle.INSTANCE;
            return;
        }
        parent.start();
        DisposableHandle handle = parent.invokeOnCompletion(this);
        parentHandle = handle;
        // tryFinish may have run before the handle was stored here, so a job that is already
        // complete disposes it now, taking its node out of the parent's list.
        if (isCompleted()) {
            handle.dispose();
            parentHandle = NonDisposableHandle.INSTANCE;
        }
    }

    public final DisposableHandle getParentHandle() {
        return parentHandle;
    }

    /** Whether a failed child's exception counts as handled by this job. */
    public boolean isNested() {
        return true;
    }

    /** A scoped job hands its failure back to its caller, not to its parent. */
    public boolean isCancellable() {
        return false;
    }

    /** Whether cancelling completes the job at once; a coroutine's body ends it. */
    protected boolean completesOnCancel() {
        return true;
    }

    public void onStart() {
    }

    /** Takes a failure that no parent took; true when handled. */
    public boolean onError(Throwable cause) {
        return false;
    }

    /** Called with the final state when the job completes other than by its own body. */
    public void resumeWithValue(Object state) {
    }

    @Override
    public final boolean start() {
        synchronized (this) {
            if (state == EMPTY_NEW) {
                state = EMPTY_ACTIVE;
            } else if (state instanceof InactiveHandle) {
                // Unwrapping InactiveHandle keeps the handlers already installed; onStart then
                // runs outside the lock, and only for the call that made the change.
                state = ((InactiveHandle) state).getTarget();
            } else {
                return false;
            }
        }
        onStart();
        return true;
    }

    @Override
    public final synchronized boolean isActive() {
        return state instanceof Activatable && ((Activatable) state).isActive() && cancelCause == null;
    }

    public final synchronized boolean isCompleted() {
        return !(state instanceof Activatable);
    }

    /** Attaches a child job. */
    @Override
    public final DisposableHandle invokeOnCompletion(CompletionHandler child) {
        // With invokeImmediately set, a child attached to a job that is already complete is told
        // at once, with the failure or null.
        return (DisposableHandle) install(new ParentHandleNode(this, child), true);
    }

    @Override
    public final Disposable invokeOnCompletionWithFlags(boolean onCancelling, boolean invokeImmediately, UnaryFunction<? super Throwable, TaskResult> handler) {
        InvokeOnCompletion node = new InvokeOnCompletion(this, handler);
        node.onCancelling = onCancelling;
        return install(node, invokeImmediately);
    }

    private Disposable install(JobHandlerNode<?> node, boolean invokeImmediately) {
        Throwable cause;
        synchronized (this) {
            // A cancelling-time handler added after cancelling began is not queued, because cancel
            // already collected those handlers; it falls through and receives cancelCause
            // directly.
            if (state instanceof Activatable && !(node.onCancelling && cancelCause != null)) {
                if (state instanceof EmptyState) {
                    ActiveRoot list = new ActiveRoot();
                    // The list is made on the first handler; a job that has not started keeps it
                    // wrapped so that start can still see that.
                    state = ((EmptyState) state).isActive() ? list : new InactiveHandle(list);
                }
                ((Activatable) state).getTarget().addLast(node);
                return node;
            }
            // Cause for a late handler: the cancel cause while still incomplete, else the final
            // failure, or null after normal completion.
            cause = state instanceof Activatable ? cancelCause : failureOf(state);
        }
        if (invokeImmediately) {
            node.invoke(cause);
        }
        return NonDisposableHandle.INSTANCE;
    }

    /** Starts cancelling; false once complete. */
    public final boolean cancel(Throwable cause) {
        if (cause == null) {
            cause = new CancellationException("Job was cancelled");
        }
        List<JobHandlerNode<?>> nodes;
        boolean started;
        synchronized (this) {
            if (!(state instanceof Activatable)) {
                return false;
            }
            if (cancelCause != null) {
                return true;
            }
            cancelCause = cause;
            nodes = nodes(true);
            // Read under the lock, so that a job cancelled while still new completes right away
            // below.
            started = ((Activatable) state).isActive();
        }
        notifyCancelling(nodes, cause);
        // A job that never started has no body left to end it.
        if (completesOnCancel() || !started) {
            Object done = makeCompleting(new Result.Failure(cause));
            // ALREADY means another path finished the job and WAITING means children are still
            // running; only a real final state reaches resumeWithValue.
            if (done != ALREADY && done != WAITING) {
                resumeWithValue(done);
            }
        }
        return true;
    }

    /** Completes normally, once the children have. */
    public final boolean complete() {
        Object done = makeCompleting(TaskResult.INSTANCE);
        if (done != ALREADY && done != WAITING) {
            resumeWithValue(done);
        }
        // True also while waiting for children; false only when the job was already completing or
        // complete.
        return done != ALREADY;
    }

    @Override
    public final void parentCancelled(CancellableJob parent) {
        // The parent's cause arrives as a CancellationException, so tryFinish never passes it to
        // onError.
        cancel(parent.getCancellationException2());
    }

    public final boolean childCancelled(Throwable cause) {
        // A child's plain cancellation is accepted without cancelling this job; any other failure
        // cancels it, and the answer tells the child whether its failure was taken, which feeds
        // its parentHandled.
        return cause instanceof CancellationException || cancel(cause) && isNested();
    }

    @Override
    public final synchronized CancellationException getCancellationException() {
        if (state instanceof Activatable) {
            if (cancelCause == null) {
                throw new IllegalStateException("Job is still new or active: " + this);
            }
            return toCancellation(cancelCause, "Job is cancelling");
        }
        Throwable cause = failureOf(state);
        return toCancellation(cause, cause == null ? "Job has completed normally" : "Job was cancelled");
    }

    @Override
    public final synchronized CancellationException getCancellationException2() {
        Throwable cause = state instanceof Activatable ? cancelCause : failureOf(state);
        return toCancellation(cause, "Parent job is cancelled");
    }

    /** Proposes the final value or Result.Failure; returns the final state, WAITING or ALREADY. */
    protected final Object makeCompleting(Object proposed) {
        Throwable failure = failureOf(proposed);
        List<JobHandlerNode<?>> nodes = null;
        synchronized (this) {
            if (!(state instanceof Activatable) || completing != NONE) {
                return ALREADY;
            }
            completing = proposed;
            // A proposed failure acts as a cancel when none happened, so handlers that wait for
            // cancelling still hear it once.
            if (failure != null && cancelCause == null) {
                cancelCause = failure;
                nodes = nodes(true);
            }
        }
        if (nodes != null) {
            notifyCancelling(nodes, failure);
        }
        // May return WAITING; the last child to finish calls childDone, which retries.
        return tryFinish();
    }

    private Object tryFinish() {
        Object done;
        Throwable cause;
        List<JobHandlerNode<?>> nodes;
        synchronized (this) {
            // The instanceof test runs before hasChildren, which needs an Activatable state to
            // read the list.
            if (completing == NONE || !(state instanceof Activatable) || hasChildren()) {
                return WAITING;
            }
            cause = cancelCause;
            // The cancel cause overrides a normal proposal: cancel(e) on a job whose body then
            // proposes v ends as Result.Failure(e), while a proposed Failure carrying that same
            // cause is kept as it is.
            done = cause == null || failureOf(completing) == cause ? completing : new Result.Failure(cause);
            // Collected before state changes, because nodes reads the list through the Activatable
            // state; handlers already run while cancelling are left out.
            nodes = nodes(false);
            state = done;
        }
        if (cause != null && !(cause instanceof CancellationException) && !parentHandled) {
            onError(cause);
        }
        for (JobHandlerNode<?> node : nodes) {
            node.invoke(cause);
        }
        DisposableHandle parent = parentHandle;
        if (parent != null) {
            // Disposing first takes this job's node out of the parent's list, so the parent's
            // hasChildren no longer counts it when childDone retries.
            parent.dispose();
            if (parent instanceof ParentHandleNode) {
                ((ParentHandleNode) parent).job.childDone();
            }
        }
        return done;
    }

    private void childDone() {
        Object done = tryFinish();
        if (done != WAITING) {
            // tryFinish answers either WAITING or a final state, so any other answer is the
            // parent's final state.
            resumeWithValue(done);
        }
    }

    private void notifyCancelling(List<JobHandlerNode<?>> nodes, Throwable cause) {
        for (JobHandlerNode<?> node : nodes) {
            node.onCancellation(cause);
        }
        boolean cancellation = cause instanceof CancellationException;
        DisposableHandle parent = parentHandle;
        // With no real parent only a plain cancellation counts as handled; otherwise the parent is
        // asked first, and a plain cancellation counts even if the parent declines.
        parentHandled = isCancellable() || (parent == null || parent == NonDisposableHandle.INSTANCE
                ? cancellation : parent.childCancelled(cause) || cancellation);
    }

    /** Handlers to run: on cancelling those that asked for it, else those not run yet. */
    private List<JobHandlerNode<?>> nodes(boolean cancelling) {
        List<JobHandlerNode<?>> nodes = new ArrayList<>();
        // Needs an Activatable state; when getTarget gives null, the loop stops at once, because
        // null equals list.
        ActiveRoot list = ((Activatable) state).getTarget();
        for (LinkedListNode node = list == null ? null : list.nextNode(); node != list; node = node.nextNode()) {
            JobHandlerNode<?> handler = (JobHandlerNode<?>) node;
            // At completion an onCancelling handler is included only if no cancelling happened,
            // since otherwise it has already run.
            if (cancelling ? handler.onCancelling : !handler.onCancelling || cancelCause == null) {
                nodes.add(handler);
            }
        }
        return nodes;
    }

    private boolean hasChildren() {
        // Only ParentHandleNode handlers among those flagged onCancelling count as children.
        for (JobHandlerNode<?> node : nodes(true)) {
            if (node instanceof ParentHandleNode) {
                return true;
            }
        }
        return false;
    }

    private static Throwable failureOf(Object state) {
        return state instanceof Result.Failure ? ((Result.Failure) state).exception : null;
    }

    private static CancellationException toCancellation(Throwable cause, String message) {
        // A CancellationException is returned as it is; any other cause, null included, is wrapped
        // in a new one with the message.
        if (cause instanceof CancellationException) {
            return (CancellationException) cause;
        }
        CancellationException exception = new CancellationException(message);
        exception.initCause(cause);
        return exception;
    }
}
