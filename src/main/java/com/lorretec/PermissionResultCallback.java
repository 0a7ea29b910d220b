package com.lorretec;

import android.content.Context;
import android.widget.Toast;

import java.util.List;

/**
 * Hears the answer to a permission request: when all are granted it shows its message and tells
 * the callback's onSuccess, otherwise its onFailure.
 */
public class PermissionResultCallback {
    public final Context context;
    public final String message;
    public final ListCallback callback;

    public PermissionResultCallback(Context context, String message, ListCallback callback) {
        this.context = context;
        this.message = message;
        this.callback = callback;
    }

    public void onResult(List<String> granted, boolean all) {
        if (all) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            callback.onSuccess(granted, true);
        } else {
            callback.onFailure(granted, false);
        }
    }
}
