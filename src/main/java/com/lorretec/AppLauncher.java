package com.lorretec;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the app at its launcher screen.
 */
public final class AppLauncher {
    private AppLauncher() {
    }

    public static void launch(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
