/*
 * Static view helpers: a lazily cached status bar height, global layout listener registration that
 * avoids duplicates and logs failures instead of throwing, and a set of view names kept as map
 * keys.
 */
package com.lorretec;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

public class ViewUtils {

    public static int statusBarHeight;

    /**
     * Used as a set: only the keys matter, and every value is null.
     */
    public static final Map<String, Void> ignoredViewNames;

    static {
        ignoredViewNames = new HashMap<>();
        ignoredViewNames.put("navigationbarbackground", null);
        ignoredViewNames.put("immersion_navigation_bar_view", null);
    }

    public static int getStatusBarHeight() {
        // Zero also means "not yet computed", so if the resource is missing or its size is 0, the
        // lookup is repeated on every call.
        if (statusBarHeight == 0) {
            Resources res = Resources.getSystem();
            int resourceId = res.getIdentifier("status_bar_height",
                    "dimen", "android");
            statusBarHeight = resourceId > 0 ?
                    res.getDimensionPixelSize(resourceId) : 0;
        }
        return statusBarHeight;
    }

    public static void addGlobalLayoutListener(final View view, final ViewTreeObserver.OnGlobalLayoutListener listener) {
        try {
            // Removing the listener first means that adding the same listener twice still leaves a
            // single registration.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public static void removeGlobalLayoutListener(final View containerView, final ViewTreeObserver.OnGlobalLayoutListener listener) {
        try {
            containerView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
