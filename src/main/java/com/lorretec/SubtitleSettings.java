package com.lorretec;

import android.content.Context;

/**
 * The subtitle text size (sp) that the player shows, kept in the settings.
 */
public final class SubtitleSettings {
    private SubtitleSettings() {
    }

    public static int getSize(Context context) {
        return AppUtils.get("subtitle_text_size", 20);
    }

    public static void setSize(int size) {
        AppUtils.putObject("subtitle_text_size", size);
    }
}
