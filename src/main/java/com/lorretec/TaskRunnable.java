package com.lorretec;

import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.LiveChannelItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The live view model's work on its executor. kind 13 runs a Callable that gives a play address
 * and posts it; kind 14 reads a fetched channel list (CallbackResult) and posts its groups.
 */
public final class TaskRunnable implements Runnable {
    public final LiveViewModel viewModel;
    public final Object argument;
    public final int kind;

    public TaskRunnable(LiveViewModel viewModel, Object argument, int kind) {
        this.viewModel = viewModel;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
                try {
                    viewModel.resultLiveData.postValue(((Callable<?>) argument).call());
                } catch (Exception e) {
                    // An address that cannot be had leaves the playing channel as it is.
                    e.printStackTrace();
                }
                return;
            default:
                viewModel.groupsLiveData.postValue(parse((String) ((CallbackResult<?>) argument).body));
        }
    }

    /**
     * A text channel list: "name,#genre#" opens a group, "name,url#url2" adds a channel with its
     * lines (a name seen again in the group adds lines). Groups left empty are dropped.
     */
    public static List<LiveChannelGroup> parse(String body) {
        List<LiveChannelGroup> groups = new ArrayList<>();
        LiveChannelGroup group = null;
        int number = 0;
        for (String line : body == null ? new String[0] : body.split("\n")) {
            int comma = line.indexOf(',');
            if (comma <= 0) {
                continue;
            }
            String name = line.substring(0, comma).trim();
            String value = line.substring(comma + 1).trim();
            if (value.equals("#genre#") || group == null) {
                group = new LiveChannelGroup();
                group.groupName = value.equals("#genre#") ? name : "未分组";
                groups.add(group);
                if (value.equals("#genre#")) {
                    continue;
                }
            }
            LiveChannelItem channel = null;
            for (LiveChannelItem item : group.liveChannels) {
                if (item.channelName.equals(name)) {
                    channel = item;
                }
            }
            if (channel == null) {
                channel = new LiveChannelItem();
                channel.channelName = name;
                channel.channelNum = ++number;
                channel.channelIndex = group.liveChannels.size();
                group.liveChannels.add(channel);
            }
            channel.channelUrls.addAll(Arrays.asList(value.split("#")));
        }
        groups.removeIf(g -> g.liveChannels.isEmpty());
        return groups;
    }
}
