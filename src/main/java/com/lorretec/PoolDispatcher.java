package com.lorretec;

import java.util.concurrent.ForkJoinPool;

/**
 * Dispatchers.Default when the scheduler is switched off: the JDK's common pool.
 */
public final class PoolDispatcher extends CoroutineDispatcher {
    public static final PoolDispatcher INSTANCE = new PoolDispatcher();

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        ForkJoinPool.commonPool().execute(block);
    }
}
