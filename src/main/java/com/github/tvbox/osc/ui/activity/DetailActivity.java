package com.github.tvbox.osc.ui.activity;

import com.github.tvbox.osc.base.BaseActivity;

/**
 * The detail screen of a video, opened with its "id" and "sourceKey".
 */
public class DetailActivity extends BaseActivity {
}
