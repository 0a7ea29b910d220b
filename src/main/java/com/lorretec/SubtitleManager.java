package com.lorretec;

import android.os.Handler;
import android.os.Looper;

/**
 * The subtitle engines post the cues to show through handler, the main thread's.
 */
public final class SubtitleManager {
    private static final SubtitleManager INSTANCE = new SubtitleManager();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static SubtitleManager getInstance() {
        return INSTANCE;
    }

    /** Drops the cues that wait to show. */
    public void clear() {
        handler.removeCallbacksAndMessages(null);
    }
}
