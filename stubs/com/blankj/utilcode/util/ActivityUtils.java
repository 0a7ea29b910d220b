// Stand-in for blankj utilcode's ActivityUtils: the top activity, and finishing the open activities of a class.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static Activity getTopActivity() {
        return Utils.ACTIVITIES.isEmpty() ? null : Utils.ACTIVITIES.get(Utils.ACTIVITIES.size() - 1);
    }

    /** Finishes every open activity of the class, so that the one started next is the only one. */
    public static void finishActivity(Class<? extends Activity> cls) {
        for (Activity activity : new ArrayList<>(Utils.ACTIVITIES)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }
}
