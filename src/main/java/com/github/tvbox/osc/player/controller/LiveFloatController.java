package com.github.tvbox.osc.player.controller;

import android.content.Context;
import android.view.Gravity;

/**
 * The bar that floats over the live player when the channel changes: its number and name, hidden
 * 3 s later (ActionRunnable kind 6).
 */
public class LiveFloatController extends LiveController {
    public LiveFloatController(Context context) {
        super(context, Gravity.TOP | Gravity.END, 6);
    }
}
