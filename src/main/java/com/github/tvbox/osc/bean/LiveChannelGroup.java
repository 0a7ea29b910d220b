package com.github.tvbox.osc.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of live channels: its place in the list, its name and its channels.
 */
public class LiveChannelGroup {
    public int groupIndex;
    public String groupName;
    public List<LiveChannelItem> liveChannels = new ArrayList<>();

    public int getGroupIndex() {
        return groupIndex;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<LiveChannelItem> getLiveChannels() {
        return liveChannels;
    }
}
