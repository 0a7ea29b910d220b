package com.github.tvbox.osc.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A live channel: its place in its group, its number, name and play addresses (lines), of which
 * sourceIndex plays.
 */
public class LiveChannelItem implements Cloneable {
    public int channelIndex;
    public int channelNum;
    public String channelName;
    public List<String> channelUrls = new ArrayList<>();
    public int sourceIndex;
    public boolean isCollected;

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public String getUrl() {
        return channelUrls.get(sourceIndex);
    }

    /** A p2p or mitv link, which plays through the local proxy. */
    public boolean isForceTv() {
        String url = getUrl().toLowerCase();
        return url.startsWith("p") || url.startsWith("mitv");
    }

    /** A "cid//key" address without a scheme, which the config's "ext_live_protocol" site resolves. */
    public boolean isMiGoo() {
        String url = getUrl();
        return url.contains("//") && !url.contains("://");
    }

    @Override
    public LiveChannelItem clone() {
        try {
            LiveChannelItem copy = (LiveChannelItem) super.clone();
            copy.channelUrls = new ArrayList<>(channelUrls);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The same channel: name and addresses, wherever it stands. */
    @Override
    public boolean equals(Object other) {
        return other instanceof LiveChannelItem && ((LiveChannelItem) other).channelName.equals(channelName)
                && ((LiveChannelItem) other).channelUrls.equals(channelUrls);
    }

    @Override
    public int hashCode() {
        return channelName.hashCode() * 31 + channelUrls.hashCode();
    }
}
