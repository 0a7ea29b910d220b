package com.github.tvbox.osc.bean;

/**
 * A video of a site: its site's key, its id and name, and the address being played.
 */
public class VodInfo {
    public String sourceKey;
    public String id;
    public String name;
    public String playUrl;

    public String getPlayUrl() {
        return playUrl;
    }
}
