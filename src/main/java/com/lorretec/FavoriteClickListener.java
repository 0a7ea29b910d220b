/*
 * Toggles a live channel's collected flag on long press and keeps the first channel group, which
 * holds the collected channels, in step with it. Collecting adds a clone of the channel;
 * uncollecting removes it and renumbers the rest. Either way a toast is shown and the whole
 * collected group is persisted.
 */
package com.lorretec;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class FavoriteClickListener implements BaseAdapter.LongClickListener {
    public final LivePlayActivity activity;

    public FavoriteClickListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(BaseAdapter baseQuickAdapter, View view, int i) {
        LiveChannelItem channel = (LiveChannelItem) activity.liveChannelItemAdapter.getItem(i);
        // The long press is still consumed when the adapter has no item at that position.
        if (channel == null) return true;
        channel.isCollected = !channel.isCollected;
        List<LiveChannelGroup> channelGroupList = activity.liveChannelGroupList;
        // The first group holds the collected channels.
        LiveChannelGroup collectedChannel = channelGroupList.get(0);
        List<LiveChannelItem> collectedChannels = collectedChannel.getLiveChannels();
        if (channel.isCollected) {
            LiveChannelItem newChannel = channel.clone();
            collectedChannel.getLiveChannels().add(newChannel);
            // The index is taken from collectedChannels.size() after the add, so a list growing
            // from 2 to 3 entries gives the clone index 2; max keeps it from going negative.
            newChannel.setChannelIndex(Math.max(collectedChannels.size() - 1, 0));
            ToastUtils utils = new ToastUtils();
            utils.setGravity(17, 0, 0);
            utils.yOffset = AutoSizeUtils.mm2px(activity.mContext, 10.0F);
            ToastUtils.show("收藏成功", utils.isLong ? 1 : 0, utils);
        } else {
            ToastUtils utils = new ToastUtils();
            utils.setGravity(17, 0, 0);
            utils.yOffset = AutoSizeUtils.mm2px(activity.mContext, 10.0F);
            ToastUtils.show("收藏移除", utils.isLong ? 1 : 0, utils);
            collectedChannels.remove(channel);
            int size = collectedChannels.size();
            // Renumbers every remaining entry so indexes stay 0 to size-1: removing the middle of
            // three leaves two entries with indexes 0 and 1.
            for (int j = 0; j < size; j++) {
                LiveChannelItem channelItem = collectedChannels.get(j);
                channelItem.setChannelIndex(j);
            }
            // Only while the collected group is on screen does the visible list shrink, so only
            // then is the adapter told.
            if (activity.isShowingCollected) {
                activity.liveChannelItemAdapter.notifyItemRemoved(i);
                // Entries from i to the end have shifted up one place, so that whole range is
                // rebound.
                activity.liveChannelItemAdapter.notifyItemRangeChanged(i, collectedChannels.size() - i);
                activity.liveChannelItemAdapter.notifyItemChanged(i);
            }
        }
        // Runs after both branches, so every toggle saves the updated group.
        AppUtils.putObject("live_chanele_collectd", collectedChannel);
        return true;
    }
}
