// Stand-in for blankj utilcode's ActivityUtils: the top activity, and starting an activity from it.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class OooO00o {
    private OooO00o() {
    }

    public static Activity OooO0O0() {
        return OooOO0.ACTIVITIES.isEmpty() ? null : OooOO0.ACTIVITIES.get(OooOO0.ACTIVITIES.size() - 1);
    }

    public static void OooO00o(Class<? extends Activity> cls) {
        Context context = OooO0O0();
        Intent intent = new Intent(context == null ? OooOO0.app : context, cls);
        if (context == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context = OooOO0.app;
        }
        context.startActivity(intent);
    }
}
