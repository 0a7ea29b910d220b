/*
 * Asks for runtime permissions. request answers at once when every permission is already held.
 * Otherwise it stores the callback in one static slot and starts the system request, and the
 * static onResult later takes and clears that slot and reports what was granted.
 */
package com.lorretec;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions: the ones still missing are asked for through the top activity,
 * whose answer BaseActivity hands to onResult.
 */
public class PermissionRequest {
    public static final int REQUEST_CODE = 1025;
    /**
     * Shared by all instances, so a second request made before the first is answered replaces its
     * callback, and the first is never called back.
     */
    static PermissionResultCallback pending;
    public final Context context;
    public String[] permissions = {};

    public PermissionRequest(Context context) {
        this.context = context;
    }

    /**
     * Stops at the first permission not granted; an empty array gives true.
     */
    public static boolean granted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(PermissionResultCallback callback) {
        if (granted(context, permissions)) {
            callback.onResult(Arrays.asList(permissions), true);
            return;
        }
        pending = callback;
        ActivityCompat.requestPermissions(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), permissions, REQUEST_CODE);
    }

    public static void onResult(String[] permissions, int[] results) {
        PermissionResultCallback callback = pending;
        // The slot is cleared before calling back, so an answer with no stored callback does
        // nothing.
        pending = null;
        if (callback != null) {
            List<String> granted = new ArrayList<>();
            // Permissions and results are paired by index. Example: three asked and two granted
            // gives a list of two, with all false.
            for (int i = 0; i < permissions.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                }
            }
            callback.onResult(granted, granted.size() == permissions.length);
        }
    }
}
