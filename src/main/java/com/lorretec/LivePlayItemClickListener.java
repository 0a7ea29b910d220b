/*
 * Click listener for a live-play list. After Assertions2.checkClick has seen the view, it passes
 * the clicked position to LivePlayActivity.selectChannel with false and -1.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

public class LivePlayItemClickListener implements BaseAdapter.ClickListener {
    public final LivePlayActivity activity;

    public LivePlayItemClickListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseAdapter adapter, View view, int position) {
        Assertions2.checkClick(view);

        activity.selectChannel(position, false, -1);
    }
}
