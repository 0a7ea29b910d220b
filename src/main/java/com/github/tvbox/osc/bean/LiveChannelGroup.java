package com.github.tvbox.osc.bean;

/**
 * A group of live channels: its place in the list and its name.
 */
public class LiveChannelGroup {
    public int groupIndex;
    public String groupName;

    public int getGroupIndex() {
        return groupIndex;
    }

    public String getGroupName() {
        return groupName;
    }
}
