package com.lorretec;

import android.util.Log;

public final class ErrorLogger {
    /** For failures that are reported and then passed over. */
    public static void log(Throwable error) {
        Log.e("ErrorLogger", String.valueOf(error.getMessage()), error);
    }
}
