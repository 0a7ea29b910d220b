package com.lorretec;

import java.util.Collections;

/** Hands each finished start-up component's result to the components waiting for it and wakes them. */
public final class ComponentDispatcher implements ResultCallback {
    @Override
    public void onResult(ServiceComponent<?> service, Object result, ComponentListener waiting) {
        for (ServiceComponent<?> dependent : waiting.dependents.getOrDefault(service.getClass(), Collections.emptyList())) {
            dependent.onDependenciesCompleted(service, result);
            dependent.toNotify();
        }
    }
}
