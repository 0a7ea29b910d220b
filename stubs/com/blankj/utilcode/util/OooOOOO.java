// Stand-in for blankj utilcode's UtilsBridge: the open activities and the blank-string test.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class OooOOOO {
    private OooOOOO() {
    }

    public static List<Activity> OooO0OO() {
        return new ArrayList<>(OooOO0.ACTIVITIES);
    }

    public static boolean OooO0o(String text) {
        return text == null || text.trim().isEmpty();
    }
}
