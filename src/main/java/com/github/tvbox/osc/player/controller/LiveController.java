package com.github.tvbox.osc.player.controller;

import android.view.View;

/**
 * The controls over the live player: the tip that ActionRunnable kind 5 hides.
 */
public class LiveController {
    public View tipView;
}
