package com.lorretec;

import android.content.Context;
import android.os.Build;

import com.XNF5015.osd.R;

import java.util.UUID;

/** How the TV names itself to DLNA controllers. */
public final class DeviceUtils {
    public static String getDeviceName(Context context) {
        return context.getString(R.string.app_name) + "(" + Build.MODEL + ")";
    }

    /** Made once and kept, so that controllers know the renderer again after a restart. */
    public static String getDeviceId(Context context) {
        String id = AppUtils.get("dlna_uuid", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            AppUtils.putString("dlna_uuid", id);
        }
        return id;
    }
}
