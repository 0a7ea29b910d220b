/*
 * Holds looked-up onStart, onStop and onDestroy Method handles. EMPTY_HOLDER is a shared instance
 * with all three null, and the mutable static cachedMethods starts out null.
 */
package com.lorretec;

import java.lang.reflect.Method;

public final class ReflectCache {
    public static MethodHolder cachedMethods;

    public static final MethodHolder EMPTY_HOLDER = new MethodHolder(null, null, null);

    public static final class MethodHolder {

        public final Method onStart;
        public final Method onStop;
        public final Method onDestroy;

        public MethodHolder(Method onStart, Method onStop, Method onDestroy) {
            this.onStart = onStart;
            this.onStop = onStop;
            this.onDestroy = onDestroy;
        }
    }
}
