/*
 * Runs each submitted task directly on the calling thread, so execute returns only after the task
 * finishes. Every mode, including the shared DIRECT (0) and IMMEDIATE (1) instances, takes the
 * same path.
 */
package com.lorretec;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final DirectExecutor DIRECT = new DirectExecutor(0);
    public static final DirectExecutor IMMEDIATE = new DirectExecutor(1);
    public final int mode;

    public DirectExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.mode) {
            case 0:
                command.run();
                return;
            default:
                command.run();
                return;
        }
    }
}
