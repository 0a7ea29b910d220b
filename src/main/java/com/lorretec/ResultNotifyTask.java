/*
 * Runs a JsTask with a JsRuntime's context and global object on whatever thread executes it,
 * storing a RuntimeException in errors[0] instead of letting it escape. When notifyWaiters is set,
 * it then signals threads waiting on the shared lock array, using lock[1] as a done flag.
 */
package com.lorretec;

import java.util.Objects;

public final class ResultNotifyTask implements Runnable {
    public final JsRuntimeManager.JsRuntime call;
    public final JsRuntimeManager.JsTask consumer;
    public final RuntimeException[] errors;
    public final boolean notifyWaiters;
    public final Object[] lock;

    public ResultNotifyTask(JsRuntimeManager.JsRuntime runtime, JsRuntimeManager.JsTask consumer, RuntimeException[] errors, boolean notify, Object[] lock) {
        this.call = runtime;
        this.consumer = consumer;
        this.errors = errors;
        this.notifyWaiters = notify;
        this.lock = lock;
    }

    @Override
    public final void run() {
        JsRuntimeManager.JsRuntime call = this.call;
        JsRuntimeManager.JsTask consumer = this.consumer;
        RuntimeException[] errors = this.errors;
        boolean notifyWaiters = this.notifyWaiters;
        Object[] lock = this.lock;
        Objects.requireNonNull(call);
        try {
            consumer.call(call.context, call.getGlobalObject());
        } catch (RuntimeException e) {
            // Only RuntimeException is captured; errors[0] is the slot the waiting side reads to
            // learn that the task failed.
            errors[0] = e;
        }
        // The flag is set before notifyAll and under the same monitor, so a waiter that rechecks
        // lock[1] in a loop cannot miss the wakeup.
        if (notifyWaiters) {
            synchronized (lock) {
                lock[1] = Boolean.TRUE;
                lock.notifyAll();
            }
        }
    }
}
