/*
 * Contract for a component that builds a T from a Context, names the component classes it depends
 * on, and is told as each dependency completes.
 */
package com.lorretec;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Executor;

public interface ServiceComponent<T> extends MainThreadWaiter {

    T create(Context context);

    Executor createExecutor();

    List<Class<? extends ServiceComponent<?>>> dependencies();

    boolean manualDispatch();

    void onDependenciesCompleted(ServiceComponent<?> component, Object obj);

    void registerDispatcher(MainThreadWaiter dispatcher);
}
