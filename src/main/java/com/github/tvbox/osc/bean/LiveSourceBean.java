package com.github.tvbox.osc.bean;

/**
 * A live source: a channel list address and its name. Official sources come with the config and
 * cannot be deleted.
 */
public class LiveSourceBean extends BaseItem {
    private String sourceName = "";
    private String sourceUrl = "";
    private boolean official;
    private boolean selected;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public boolean getCanDelete() {
        return !official;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** A source is known by its address. */
    public String getUniKey() {
        return sourceUrl;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LiveSourceBean && ((LiveSourceBean) other).getUniKey().equals(getUniKey());
    }

    @Override
    public int hashCode() {
        return getUniKey().hashCode();
    }
}
