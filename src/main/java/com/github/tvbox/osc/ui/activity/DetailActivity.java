package com.github.tvbox.osc.ui.activity;

import com.github.tvbox.osc.base.BaseActivity;

/**
 * The detail page of a video.
 */
public class DetailActivity extends BaseActivity {
}
