package com.github.tvbox.osc.bean;

/**
 * A subtitle found by the subtitle search: its name, its address, and whether it is an archive.
 */
public class Subtitle {
    private String name;
    private String url;
    private boolean isZip;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getIsZip() {
        return isZip;
    }

    public void setIsZip(boolean isZip) {
        this.isZip = isZip;
    }
}
