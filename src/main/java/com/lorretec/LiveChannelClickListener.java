/*
 * Adapter click handler for the live-play channel list: after the click check on the view, the
 * activity is told which position was chosen.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

public class LiveChannelClickListener implements BaseAdapter.ClickListener {
    public final LivePlayActivity activity;

    public LiveChannelClickListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseAdapter adapter, View view, int position) {
        Assertions2.checkClick(view);
        this.activity.clickChannelItem(position);
    }
}
