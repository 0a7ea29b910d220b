package com.github.tvbox.osc.ui.activity;

import android.view.View;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.player.controller.VodController;

/**
 * The VOD player screen: its controls, what it plays, and the layouts over the video.
 */
public class PlayActivity extends BaseActivity {
    public VodController controller;
    public VodInfo playInfo;
    public View topLayout;
    public View tipLayout;
    public View loadingLayout;
}
