/*
 * Long-click handler whose mode picks the action: mode 0 enables BuildConfig.INSTANCE and posts
 * Event(25) on the default EventBus, while any other mode flips the stored "debug_open" flag. Both
 * paths return true, consuming the press.
 */
package com.lorretec;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

public final class DeveloperModeClickListener implements View.OnLongClickListener {

    public final int mode;

    public DeveloperModeClickListener(int mode) {
        this.mode = mode;
    }

    public static final DeveloperModeClickListener ENTER_DEVELOPER_MODE = new DeveloperModeClickListener(0);
    public static final DeveloperModeClickListener TOGGLE_DEVELOPER_MODE = new DeveloperModeClickListener(1);

    @Override
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0 -> {
                BuildConfig.INSTANCE.setEnabled(true);
                EventBus.getDefault().post(new Event(25));
                return true;
            }
            default -> {
                // A missing key reads as false, so the first long press stores true and shows the
                // entered-mode toast.
                boolean enabled = !AppUtils.get("debug_open", Boolean.FALSE);
                ToastUtils.showShort(enabled ? "已进入开发者模式" : "已关闭开发者模式");
                AppUtils.putObject("debug_open", enabled);
                return true;
            }
        }
    }
}
