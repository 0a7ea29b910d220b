/*
 * Runs one ServiceComponent's creation on the current thread and publishes the result. The thread
 * priority comes from the component's ThreadPriority annotation, and toWait runs before create.
 * While logged in, a start and end time record is kept in LoginState.sessionCache. The created
 * object is cached in SharedRegistry under the component class, and only after that does the
 * completion callback get the component, the result and the listener.
 */
package com.lorretec;

import android.content.Context;

import androidx.core.os.TraceCompat;

public final class ComponentInitTask implements Runnable {
    public final Context context;
    public final ServiceComponent<?> component;
    public final ComponentListener listener;
    public final ResultCallback completionCallback;

    public ComponentInitTask(Context context, ServiceComponent<?> component,
                             ComponentListener listener, ResultCallback completionCallback) {
        Checks.checkNotNullParameter(context, "context");
        this.context = context;
        this.component = component;
        this.listener = listener;
        this.completionCallback = completionCallback;
    }

    @Override
    public void run() {
        ThreadPriority threadPriority = component.getClass().getAnnotation(ThreadPriority.class);
        // Without the annotation the thread gets priority 0.
        android.os.Process.setThreadPriority(threadPriority != null ? threadPriority.priority() : 0);
        component.toWait();
        ComponentLog.log(component.getClass().getSimpleName() + " being create.");
        TraceCompat.beginSection(component.getClass().getSimpleName());
        Class componentClass = component.getClass();
        boolean callCreateOnMainThread = component.callCreateOnMainThread();
        boolean waitOnMainThread = component.waitOnMainThread();
        // Record the creation start time in milliseconds
        if (LoginState.isLoggedIn()) {
            // Times are nanoTime divided by 1,000,000, so a reading of 5,000,000,000 ns records
            // 5000 ms; the end time is later written into this same record, looked up by the same
            // class key.
            LoginState.sessionCache.put(AppUtils.classKey(componentClass),
                    new CostTimesModel(componentClass.getSimpleName(), callCreateOnMainThread, waitOnMainThread,
                            System.nanoTime() / 1000000L, 0L, 16));
        }
        Object create = component.create(context);
        Class createdClass = component.getClass();
        // Record the creation end time in milliseconds
        if (LoginState.isLoggedIn()) {
            CostTimesModel record = LoginState.sessionCache.get(AppUtils.classKey(createdClass));
            if (record != null) {
                record.endTime = System.nanoTime() / 1000000L;
            }
        }
        // An exception from create skips this endSection, the registry entry and the callback.
        TraceCompat.endSection();
        SharedRegistry registry = SharedRegistry.getInstance();
        Class resultClass = component.getClass();
        ResultModel resultModel = new ResultModel<>(create);
        registry.cache.put(resultClass, resultModel);
        ComponentLog.log(component.getClass().getSimpleName() + " was completed.");
        completionCallback.onResult(component, create, listener);
    }

}
