package com.lorretec;

import java.lang.reflect.Method;
import org.greenrobot.eventbus.ThreadMode;

/** A subscriber's event method, the thread it wants its events on and the event type it takes. */
public final class HandlerMethod {
    public final Method method;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    /** Class, name and event type: two handlers are the same method when their keys match. */
    public final String methodKey;

    public HandlerMethod(Method method, ThreadMode threadMode) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = method.getParameterTypes()[0];
        this.methodKey = method.getDeclaringClass().getName() + '#' + method.getName() + '(' + eventType.getName() + ')';
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HandlerMethod && methodKey.equals(((HandlerMethod) o).methodKey);
    }

    @Override
    public int hashCode() {
        return methodKey.hashCode();
    }
}
