/*
 * Sets whether the window of the activity behind a context may lay out into the short-edge display
 * cutout area.
 */
package com.lorretec;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

public final class DisplayCutoutUtil {
    public static void setDisplayCutoutMode(Context context, boolean show) {
        Activity activity = ContextUtils.findActivity(context);
        // When no activity is found, nothing changes.
        if (activity == null) {
            return;
        }
        // Below API 28 the setting does not exist, so the call does nothing there.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            // 1 = LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, 0 = LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
            if (show) {
                attributes.layoutInDisplayCutoutMode = 1;
            } else {
                attributes.layoutInDisplayCutoutMode = 0;
            }
            // Setting the attributes back is what makes the window apply the change.
            activity.getWindow().setAttributes(attributes);
        }
    }
}
