/*
 * Runs each submitted task at once on the calling thread; the three shared instances differ only
 * in their mode value, and every branch of execute calls run directly.
 */
package com.lorretec;

import java.util.concurrent.Executor;

public final class DirectExecutor2 implements Executor {
    public static final DirectExecutor2 DIRECT_ZERO = new DirectExecutor2(0);
    public static final DirectExecutor2 DIRECT_ONE = new DirectExecutor2(1);
    public static final DirectExecutor2 DIRECT_TWO = new DirectExecutor2(2);

    /**
     * Chooses a branch in execute, but no value changes the outcome: 0, 1 and any other number all
     * run the task synchronously.
     */
    public final int mode;

    public DirectExecutor2(int mode) {
        this.mode = mode;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                runnable.run();
                return;
            case 1:
                runnable.run();
                return;
            default:
                runnable.run();
                return;
        }
    }
}
