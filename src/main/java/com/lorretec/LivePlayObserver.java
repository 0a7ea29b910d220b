/*
 * Updates the live player screen when an observed value changes, with the behaviour fixed by the
 * type given at construction. Type 0 expects a stream URL and starts the video view on it. Any
 * other type expects a list of channel groups: it replaces the activity's channel list and
 * refreshes it, or, when the list is empty, shows a toast and hands off to the activity.
 */
package com.lorretec;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.List;

public final class LivePlayObserver implements Observer {
    // 0: 播放地址, 其他: 频道列表
    public final int type;
    public final LivePlayActivity activity;

    public LivePlayObserver(LivePlayActivity livePlayActivity, int i) {
        this.type = i;
        this.activity = livePlayActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                // In type 0, a value that is not a String is ignored.
                if (obj instanceof String) {
                    String url = (String) obj;
                    activity.videoView.setUrl(url);
                    activity.videoView.start();
                }
                return;
            default:
                List groups = (List) obj;
                if (groups.isEmpty()) {
                    activity.hideLoading();
                    Toast.makeText(App.getInstance(), "频道列表为空", 0).show();
                    activity.handleEmptyChannelList();
                    return;
                } else {
                    activity.hideLoading();
                    // Clearing first means the new groups replace the old list rather than being
                    // appended to it.
                    activity.channelList.clear();
                    activity.channelList.addAll(groups);
                    activity.refreshChannelList();
                    return;
                }
        }
    }
}
