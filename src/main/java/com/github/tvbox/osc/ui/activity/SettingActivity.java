package com.github.tvbox.osc.ui.activity;

import android.os.Bundle;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.lorretec.CacheSettingsFragment;
import com.lorretec.LineSettingsFragment;

/**
 * The settings screen: the line, then the cache and other settings.
 */
public class SettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lineSettings, new LineSettingsFragment())
                    .add(R.id.cacheSettings, new CacheSettingsFragment())
                    .commitNow();
        }
    }
}
