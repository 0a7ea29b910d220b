/*
 * Carries a runnable's submission time and task context for the worker scheduler; subclasses
 * supply run, and the no-argument constructor gives defaults.
 */
package com.lorretec;

public abstract class SchedulerTask implements Runnable {
    public long submissionTime;
    public TaskContext taskContext;

    public SchedulerTask(long submissionTime, TaskContext taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }

    /**
     * Zero submission time, with NonBlockingContext.DEFAULT_CONTEXT as the task context.
     */
    public SchedulerTask() {
        this.submissionTime = 0L;
        this.taskContext = NonBlockingContext.DEFAULT_CONTEXT;
    }
}
