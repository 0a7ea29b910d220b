// Stand-in for blankj utilcode's UtilsBridge: the open activities and the blank-string test.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class UtilsBridge {
    private UtilsBridge() {
    }

    public static List<Activity> getActivityList() {
        return new ArrayList<>(Utils.ACTIVITIES);
    }

    public static boolean isSpace(String text) {
        return text == null || text.trim().isEmpty();
    }
}
