/*
 * Holds static login data: a login time in two forms and a concurrent per-key cache of
 * CostTimesModel. isLoggedIn is true exactly when the shared registry's config is non-null.
 */
package com.lorretec;

import java.util.concurrent.ConcurrentHashMap;

public final class LoginState {
    public static long loginTime;
    public static Long loginTimeBoxed;
    public static final LoginState instance = null;
    public static final ConcurrentHashMap<String, CostTimesModel> sessionCache = new ConcurrentHashMap<>();

    public static final boolean isLoggedIn() {
        SharedRegistry registry = SharedRegistry.EMPTY;
        return Checks.areEqual(SharedRegistry.getInstance().config != null ? Boolean.TRUE : null, Boolean.TRUE);
    }
}
