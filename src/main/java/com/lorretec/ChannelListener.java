/*
 * Reacts to selection and clicks in a TV recycler list by changing the activity's channel and
 * setting adapters directly. A selection moves the setting highlight, clears the channel focus and
 * restarts a five-second delayed task. Clicks are passed to the activity's static click handler.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class ChannelListener implements TvRecyclerView.OnItemListener {
    public final LivePlayActivity activity;

    public ChannelListener(LivePlayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int
            position) {
        // A negative position is ignored, leaving both adapters and the pending task as they were.
        if (position < 0) return;
        activity.channelAdapter.focusedIndex = -1;
        int lastChannel = activity.channelAdapter.selectedIndex;
        if (lastChannel != -1) {
            // The channel row that was selected is rebound so it redraws now that focusedIndex is
            // cleared.
            activity.channelAdapter.notifyItemChanged(lastChannel);
        }
        int lastSetting = activity.settingAdapter.selectedIndex;
        activity.settingAdapter.selectedIndex = position;
        if (lastSetting != -1) {
            activity.settingAdapter.notifyItemChanged(lastSetting);
        }
        if (activity.settingAdapter.selectedIndex != -1) {
            activity.settingAdapter.notifyItemChanged(activity.settingAdapter.selectedIndex);
        }
        // Removing before posting keeps at most one pending run, so the timer restarts on each
        // move: moving through three items a second apart runs the task once, five seconds after
        // the last move.
        activity.handler.removeCallbacks(activity.delayedTask);
        activity.handler.postDelayed(activity.delayedTask, 5000);
    }

    @Override
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {
        LivePlayActivity.handleItemClick(activity, position);
    }

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int
            position) {

    }
}
