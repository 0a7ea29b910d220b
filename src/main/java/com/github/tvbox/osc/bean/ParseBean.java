package com.github.tvbox.osc.bean;

/**
 * A parser of the config that turns a play page into a playable address.
 */
public class ParseBean {
    public String name;
    public String url;
    public int type;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
