package com.lorretec;

import androidx.lifecycle.Observer;

import com.github.tvbox.osc.ui.activity.PlayActivity;

import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The type picks the action: 0 treats the value as a danmaku string, and any other type treats it
 * as a list for the activity's item list.
 */
public final class PlayerDataObserver implements Observer {
    public final int type;
    public final PlayActivity activity;

    public PlayerDataObserver(PlayActivity playActivity, int i) {
        this.type = i;
        this.activity = playActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                PlayActivity playActivity = this.activity;
                String str = (String) obj;
                // An empty string hides the danmaku toggle (8 is View.GONE, 0 is View.VISIBLE).
                playActivity.controller.getDanmuSwitchTextView().setVisibility(Assertions2.isEmpty(str) ? 8 : 0);
                playActivity.controller.getDanMakuView().release();
                DanmakuView danMakuView = playActivity.controller.getDanMakuView();
                DanmakuParser add = new DanmakuParser(str);
                // maximum lines per danmaku type
                HashMap<Integer, Integer> hashMap = new HashMap<>();
                hashMap.put(5, 3);
                hashMap.put(1, 3);
                hashMap.put(6, 3);
                hashMap.put(4, 1);
                DanmakuConfig danmuConfig = new DanmakuConfig();
                danmuConfig.setStyle(2, 3.0f);
                danmuConfig.setMaximumLines(hashMap);
                danmuConfig.setMargin(8);
                danmuConfig.setTextScale(Assertions2.isLargeScreen(playActivity) ? 1.25f : 0.85f);
                danmuConfig.setScrollSpeedFactor(2.0f);
                danMakuView.prepare(add, danmuConfig);
                playActivity.controller.getDanMakuView().setSpeed(playActivity.playerConfig.optInt("sp", 1));
                // The flag comes from the same string as the toggle, so an empty string means no
                // danmaku.
                ApiConfig.get().hasDanMu = !CharSequenceUtil.isEmpty(str);
                PlayDanmakuSyncTask startTask = new PlayDanmakuSyncTask(playActivity, str);
                // The start task runs on the main handler 100 ms later, not inline.
                BackgroundTask.mainHandler.postDelayed(startTask, 100L);
                return;
            default:
                PlayActivity playActivity2 = this.activity;
                List list = (List) obj;
                // Clearing first makes the new list replace the old items rather than add to them.
                playActivity2.itemList.clear();
                playActivity2.itemList.addAll(list);
                return;
        }
    }
}
