package com.lorretec;

/**
 * The context of plain (non-blocking) tasks: mode 0, nothing to do after each task.
 */
public final class NonBlockingContext implements TaskContext {
    public static final NonBlockingContext DEFAULT_CONTEXT = new NonBlockingContext();

    @Override
    public int getTaskMode() {
        return 0;
    }

    @Override
    public void afterTask() {
    }
}
