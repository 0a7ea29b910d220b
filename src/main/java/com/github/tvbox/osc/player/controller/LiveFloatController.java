package com.github.tvbox.osc.player.controller;

import android.view.View;

/**
 * The controls of the floating live player: the tip that ActionRunnable kind 6 hides.
 */
public class LiveFloatController {
    public View tipView;
}
