package com.github.tvbox.osc.bean;

/**
 * A repository or a line: a config address and its name. Server entries come from a repository and
 * cannot be deleted one by one.
 */
public class MoreSourceBean {
    private String sourceName = "";
    private String sourceUrl = "";
    private boolean server;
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

    public boolean isServer() {
        return server;
    }

    public void setServer(boolean server) {
        this.server = server;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
