package com.lorretec;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Opens the app that a pushed request names, at its launcher screen.
 */
public final class AppLauncher {
    /** The package of the app named by the last pushed request. */
    public static volatile String packageName;

    private AppLauncher() {
    }

    public static void launch(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.showShort("未安装该应用");
            return;
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
