/*
 * Forwards TvRecyclerView events to LivePlayActivity by position: selection calls
 * selectChannel(position, true, -1), a click plays the channel only when canPlayChannel allows it,
 * and pre-selection does nothing.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class LiveChannelGroupListener implements TvRecyclerView.OnItemListener {

    public final LivePlayActivity activity;

    public LiveChannelGroupListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        activity.selectChannel(position, true, -1);
    }

    @Override
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {
        if (activity.canPlayChannel(position)) {
            activity.playChannel(position, -1);
        }
    }

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
    }
}
