package com.lorretec;

/**
 * Every failure goes to the shared handler with this task's context.
 */
public class ErrorReportingTask extends BaseLoadTask<TaskResult> {
    public ErrorReportingTask(CoroutineContext context, boolean active) {
        super(context, active);
    }

    // Reports the failure through the task's context and marks it as handled
    @Override // com.lorretec.BaseLoadTask
    public boolean onError(Throwable th) {
        ErrorHandlers.handleException(context, th);
        // Returns true for every throwable.
        return true;
    }
}
