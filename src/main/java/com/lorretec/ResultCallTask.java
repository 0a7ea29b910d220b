package com.lorretec;

/**
 * Runs a task on a JS runtime's thread for runAndWait: the result goes to results[0], a
 * RuntimeException to errors[0], then results[1] turns TRUE and the waiter is woken.
 */
public final class ResultCallTask implements Runnable {
    public final JsRuntimeManager.JsRuntime runtime;
    public final Object[] results;
    public final JsRuntimeManager.JsTask task;
    public final RuntimeException[] errors;
    public final int kind;

    public ResultCallTask(JsRuntimeManager.JsRuntime runtime, Object[] results, JsRuntimeManager.JsTask task, RuntimeException[] errors, int kind) {
        this.runtime = runtime;
        this.results = results;
        this.task = task;
        this.errors = errors;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            results[0] = task.call(runtime.context, runtime.getGlobalObject());
        } catch (RuntimeException e) {
            errors[0] = e;
        }
        synchronized (results) {
            results[1] = Boolean.TRUE;
            results.notifyAll();
        }
    }
}
