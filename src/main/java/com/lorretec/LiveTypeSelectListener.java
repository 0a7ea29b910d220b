/*
 * On a long press in the live settings list while group 2 is selected, maps the pressed position
 * to a stored live_play_type and shows a centered toast naming that player.
 */
package com.lorretec;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.github.tvbox.osc.player.controller.BaseController;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

public final class LiveTypeSelectListener implements BaseController.ControllerListener, BaseAdapter.LongClickListener{
    public final LivePlayActivity activity;

    public LiveTypeSelectListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(BaseAdapter baseAdapter, View view, int position) {
        if (activity.liveSettingAdapter.selectedGroup == 2 ) {
            // Positions 0 and 1 store themselves, 2 stores 1, 3 and 4 store 2, and 5 stores 3; any
            // other position stores nothing but still shows the toast.
            if (position == 0 || position == 1) {
                AppUtils.putInt("live_play_type", position);
            } else if (position == 2) {
                AppUtils.putInt("live_play_type", 1);
            } else if (position == 3 || position == 4) {
                AppUtils.putInt("live_play_type", 2);
            } else if (position == 5) {
                AppUtils.putInt("live_play_type", 3);
            }
            final ToastUtils TOAST = new ToastUtils();
            TOAST.setGravity(0, 0, 17);

            // Reads live_play_type back with default 1, so the toast names the value now stored.
            ToastUtils.show("已设置直播默认播放器为"+PlayerNames.getPlayerName(AppUtils.get("live_play_type", 1)), TOAST.isLong ? 1 : 0, TOAST);
        }
        // Always returns false, in or out of group 2.
        return false;
    }
}
