// Stand-in for blankj utilcode's AppUtils: hands an APK file to the system installer.
package com.blankj.utilcode.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class AppUtils {
    private AppUtils() {
    }

    public static void installApp(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Utils.app.startActivity(intent);
    }
}
