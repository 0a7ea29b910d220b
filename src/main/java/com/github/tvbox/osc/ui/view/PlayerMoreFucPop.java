package com.github.tvbox.osc.ui.view;

import android.content.Context;

import razerdp.basepopup.BasePopupWindow;

/**
 * The popup of the player's further functions; selectedIndex is the one picked last.
 */
public class PlayerMoreFucPop extends BasePopupWindow {
    public static int selectedIndex;

    public PlayerMoreFucPop(Context context) {
        super(context);
    }
}
