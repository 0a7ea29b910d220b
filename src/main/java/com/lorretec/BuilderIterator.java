/*
 * The iterator drives a suspended block. While no value is ready, hasNext takes nextStep and
 * resumes it, and the block runs until emit or emitAll stores output and suspends, or until it
 * ends and resumeWith marks the iterator done. If the block fails, or suspends without emitting,
 * the state is left FAILED and every later call throws.
 */
package com.lorretec;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Runs a sequence builder block step by step: hasNext resumes the block until it emits the next
 * value (or a whole iterator of them) or ends.
 */
public final class BuilderIterator<T> extends Collector<T> implements Iterator<T>, Continuation<TaskResult> {
    private static final int NOT_READY = 0, MANY_NOT_READY = 1, MANY_READY = 2, READY = 3, DONE = 4, FAILED = 5;
    private int state;
    private T nextValue;
    private Iterator<? extends T> nextIterator;
    /**
     * Must hold the block's first step before the first hasNext call; each emit replaces it with
     * the point where the block continues.
     */
    public Continuation<TaskResult> nextStep;

    @Override
    public boolean hasNext() {
        while (true) {
            switch (state) {
                case NOT_READY:
                    break;
                case MANY_NOT_READY:
                    // Once the inner iterator is drained, the block resumes from where emitAll
                    // suspended.
                    if (nextIterator.hasNext()) {
                        state = MANY_READY;
                        return true;
                    }
                    nextIterator = null;
                    break;
                case DONE:
                    return false;
                case MANY_READY:
                case READY:
                    return true;
                default:
                    throw new IllegalStateException("Iterator has failed.");
            }
            // Set before resuming: emit, emitAll or resumeWith overwrite it, and anything else
            // leaves FAILED so the next turn of the loop throws.
            state = FAILED;
            Continuation<TaskResult> step = nextStep;
            nextStep = null;
            step.resumeWith(TaskResult.INSTANCE);
        }
    }

    @Override
    public T next() {
        switch (state) {
            case NOT_READY:
            case MANY_NOT_READY:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Recurses only once, since after a true hasNext the state is MANY_READY or READY.
                return next();
            case MANY_READY:
                state = MANY_NOT_READY;
                return nextIterator.next();
            case READY:
                state = NOT_READY;
                T value = nextValue;
                nextValue = null;
                return value;
            default:
                throw new NoSuchElementException();
        }
    }

    @Override
    public Object emit(T value, Continuation<? super TaskResult> continuation) {
        nextValue = value;
        state = READY;
        nextStep = (Continuation<TaskResult>) continuation;
        return CoroutineState.COROUTINE_SUSPENDED;
    }

    @Override
    public Object emitAll(Iterator<? extends T> values, Continuation<? super TaskResult> continuation) {
        // An empty iterator does not suspend; the block carries on at once with the unit result.
        if (!values.hasNext()) {
            return TaskResult.INSTANCE;
        }
        nextIterator = values;
        state = MANY_READY;
        nextStep = (Continuation<TaskResult>) continuation;
        return CoroutineState.COROUTINE_SUSPENDED;
    }

    /** The block has ended. */
    @Override
    public void resumeWith(Object result) {
        // A failure from the block is rethrown to the caller of hasNext.
        Result.throwOnFailure(result);
        state = DONE;
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyContext.INSTANCE;
    }
}
