package com.lorretec;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.github.tvbox.osc.ui.activity.HomeActivity;

/**
 * Loads the config of the current line again, then restarts home on it when asked to.
 */
public final class ConfigLoader {
    private ConfigLoader() {
    }

    public static void load(Context context, boolean useCache, boolean restartHome) {
        ApiConfig.release();
        ApiConfig.get().loadConfig(useCache, new ApiConfig.LoadConfigCallback() {
            @Override
            public void success() {
                if (restartHome) {
                    // The config is loaded already, so home shows it without loading it again.
                    context.startActivity(HomeActivity.restartIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }

            @Override
            public void error(String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }
}
