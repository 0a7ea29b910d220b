/*
 * Six static callbacks each take a DefaultLifecycleObserver and a LifecycleOwner. Each ignores
 * both arguments and returns at once.
 */
package com.lorretec;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverDefaults {

    /**
     * None of these has side effects, so callers may invoke them in any order, repeatedly, or not
     * at all.
     */
    public static void OooO00o(DefaultLifecycleObserver self, @NonNull LifecycleOwner owner) {
    }

    public static void OooO0O0(DefaultLifecycleObserver self, @NonNull LifecycleOwner owner) {
    }

    public static void OooO0OO(DefaultLifecycleObserver self, @NonNull LifecycleOwner owner) {
    }

    public static void OooO0Oo(DefaultLifecycleObserver self, @NonNull LifecycleOwner owner) {
    }

    public static void OooO0o(DefaultLifecycleObserver self, @NonNull LifecycleOwner owner) {
    }

    public static void OooO0o0(DefaultLifecycleObserver self, @NonNull LifecycleOwner owner) {
    }
}
