package com.github.tvbox.osc.bean;

import java.util.List;

/**
 * One answer of the subtitle search: its subtitles, whether they come from an archive, and whether
 * they start a new list.
 */
public class SubtitleData {
    private final List<Subtitle> subtitleList;
    private final boolean isZip;
    private final boolean isNew;

    public SubtitleData(List<Subtitle> subtitleList, boolean isZip, boolean isNew) {
        this.subtitleList = subtitleList;
        this.isZip = isZip;
        this.isNew = isNew;
    }

    public List<Subtitle> getSubtitleList() {
        return subtitleList;
    }

    public boolean getIsZip() {
        return isZip;
    }

    public boolean getIsNew() {
        return isNew;
    }
}
