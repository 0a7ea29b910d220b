package com.lorretec;

import android.util.Log;

/** Start-up log: written only when the start-up config asks for DEBUG. */
public final class ComponentLog {
    public static final ComponentLog INSTANCE = new ComponentLog();

    public static void log(String message) {
        ResultSnapshot config = SharedRegistry.getInstance().config;
        if (config != null && config.source == LogLevel.DEBUG) {
            Log.d("StartupTrack", message);
        }
    }
}
