package com.lorretec;

/**
 * The single "no value" result that the compiled lambdas and coroutines return.
 */
public final class TaskResult {
    public static final TaskResult INSTANCE = new TaskResult();

    private TaskResult() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
