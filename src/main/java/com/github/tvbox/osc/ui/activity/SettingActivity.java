package com.github.tvbox.osc.ui.activity;

import android.os.Bundle;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.lorretec.CacheSettingsFragment;
import com.lorretec.LineSettingsFragment;
import com.lorretec.QrCodeDialog;

/**
 * The settings screen: the line, the control server's address and QR code, then the cache and
 * other settings.
 */
public class SettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.tvRemote).setOnClickListener(v -> new QrCodeDialog(this).show());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lineSettings, new LineSettingsFragment())
                    .add(R.id.cacheSettings, new CacheSettingsFragment())
                    .commitNow();
        }
    }
}
