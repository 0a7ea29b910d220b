package com.lorretec;

import android.os.Handler;
import android.os.Looper;

/**
 * The subtitle engines post the cues to show through cueHolders, the main thread's handler.
 */
public final class SubtitleManager {
    private static final SubtitleManager INSTANCE = new SubtitleManager();
    public final Handler cueHolders = new Handler(Looper.getMainLooper());

    public static SubtitleManager getInstance() {
        return INSTANCE;
    }

    /** Drops the cues that wait to show. */
    public void clear() {
        cueHolders.removeCallbacksAndMessages(null);
    }
}
