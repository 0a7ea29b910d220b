// Stand-in for blankj utilcode's AppUtils: hands an APK file to the system installer.
package com.blankj.utilcode.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class OooO0O0 {
    private OooO0O0() {
    }

    public static void OooO0OO(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        OooOO0.app.startActivity(intent);
    }
}
