package com.lorretec;

import android.util.Log;

public final class LogHelper {
    /** level counts up from Android's debug priority: 0 debug, 1 info, 2 warn, 3 error. */
    public static void log(int level, String tag, String message) {
        Log.println(Math.min(Log.DEBUG + level, Log.ERROR), tag, message);
    }
}
