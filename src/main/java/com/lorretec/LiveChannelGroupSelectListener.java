package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * Only onItemSelected reacts, selecting the channel at the given position with true. The other two
 * callbacks are deliberately empty.
 */
public class LiveChannelGroupSelectListener implements TvRecyclerView.OnItemListener {
    public final LivePlayActivity activity;

    public LiveChannelGroupSelectListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        activity.selectChannel(position, true, -1);
    }

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {

    }

    @Override
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {

    }
}
