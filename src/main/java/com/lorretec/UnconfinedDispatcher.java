/*
 * A single shared dispatcher that never asks for dispatch, so resumed work goes on in the thread
 * that resumes it.
 */
package com.lorretec;

/**
 * Dispatchers.Unconfined: goes on in whichever thread resumes it.
 */
public final class UnconfinedDispatcher extends CoroutineDispatcher {
    /**
     * The class holds no state, so one instance serves every use.
     */
    public static final UnconfinedDispatcher INSTANCE = new UnconfinedDispatcher();

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        // False tells callers to run the block in place instead of handing it to dispatch.
        return false;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        throw new UnsupportedOperationException("Dispatchers.Unconfined.dispatch function can only be used by the yield function.");
    }

    @Override
    public String toString() {
        return "Dispatchers.Unconfined";
    }
}
