// Stand-in for blankj utilcode's ActivityUtils: the top activity, and finishing the open activities of a class.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;

public final class OooO00o {
    private OooO00o() {
    }

    public static Activity OooO0O0() {
        return OooOO0.ACTIVITIES.isEmpty() ? null : OooOO0.ACTIVITIES.get(OooOO0.ACTIVITIES.size() - 1);
    }

    /** Finishes every open activity of the class, so that the one started next is the only one. */
    public static void OooO00o(Class<? extends Activity> cls) {
        for (Activity activity : new ArrayList<>(OooOO0.ACTIVITIES)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }
}
