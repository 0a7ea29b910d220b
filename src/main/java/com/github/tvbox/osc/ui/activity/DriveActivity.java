package com.github.tvbox.osc.ui.activity;

import com.github.tvbox.osc.base.BaseActivity;

/**
 * The drive browser; sortType is the order of its files.
 */
public class DriveActivity extends BaseActivity {
    public static int sortType;
}
