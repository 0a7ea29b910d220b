/*
 * Observer that updates the play activity when observed data changes, with type choosing how the
 * value is read. Type 0 takes a danmaku string, rebuilds the danmaku view around it and schedules
 * a sync task; any other type takes a list and replaces the activity's item list with it.
 */
package com.lorretec;

import android.view.View;

import androidx.lifecycle.Observer;

import com.github.tvbox.osc.ui.activity.PlayActivity;

import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

public final class PlayerDataObserver implements Observer {
    public final int type;
    public final PlayActivity activity;

    public PlayerDataObserver(PlayActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                PlayActivity playActivity = this.activity;
                String danmu = (String) obj;
                // An empty string hides the danmaku toggle.
                playActivity.controller.getDanmuSwitchTextView().setVisibility(Assertions2.isEmpty(danmu) ? View.GONE : View.VISIBLE);
                // The old danmaku content is released before prepare, so the view starts over with
                // the new parser.
                playActivity.controller.getDanMakuView().release();
                DanmakuView danMakuView = playActivity.controller.getDanMakuView();
                DanmakuParser parser = new DanmakuParser(danmu);
                // maximum lines per danmaku type
                HashMap<Integer, Integer> maxLines = new HashMap<>();
                maxLines.put(5, 3);
                maxLines.put(1, 3);
                maxLines.put(6, 3);
                maxLines.put(4, 1);
                DanmakuConfig danmuConfig = new DanmakuConfig();
                danmuConfig.setStyle(2, 3.0f);
                danmuConfig.setMaximumLines(maxLines);
                danmuConfig.setMargin(8);
                danmuConfig.setTextScale(Assertions2.isLargeScreen(playActivity) ? 1.25f : 0.85f);
                danmuConfig.setScrollSpeedFactor(2.0f);
                danMakuView.prepare(parser, danmuConfig);
                // Playback speed comes from the "sp" entry in playerConfig, defaulting to 1 when
                // absent.
                playActivity.controller.getDanMakuView().setSpeed(playActivity.playerConfig.optInt("sp", 1));
                // The global flag is true only for a non-empty danmaku string, matching the toggle
                // visibility set above.
                ApiConfig.get().hasDanMu = !CharSequenceUtil.isEmpty(danmu);
                PlayDanmakuSyncTask startTask = new PlayDanmakuSyncTask(playActivity, danmu);
                // The sync task runs on the main handler 100 ms later, after prepare above has
                // already been called.
                BackgroundTask.mainHandler.postDelayed(startTask, 100L);
                return;
            default:
                PlayActivity playActivity2 = this.activity;
                List list = (List) obj;
                // Clears and refills the same list object, so every holder of itemList sees the
                // new contents.
                playActivity2.itemList.clear();
                playActivity2.itemList.addAll(list);
                return;
        }
    }
}
