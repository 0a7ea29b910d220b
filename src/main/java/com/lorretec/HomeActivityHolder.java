/*
 * Holds the home activity for an item long-click callback and declares no methods of its own.
 */
package com.lorretec;

import com.github.tvbox.osc.ui.activity.HomeActivity;

public class HomeActivityHolder implements ItemLongClickCallback {
    public final HomeActivity activity;

    public HomeActivityHolder(HomeActivity activity) {
        this.activity = activity;
    }
}
