package com.github.tvbox.osc.bean;

/**
 * One site of the config: type 0 and 1 answer an HTTP API, type 3 runs a spider named by api.
 */
public class SourceBean {
    public String key;
    public String name;
    public String api;
    public int type;
    public int searchable = 1;
    public int quickSearch = 1;
    public int filterable = 1;
    public String playerUrl = "";
    public String ext;
    public String jar;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getApi() {
        return api;
    }

    public int getType() {
        return type;
    }

    public String getPlayerUrl() {
        return playerUrl;
    }

    public String getExt() {
        return ext;
    }

    public boolean isSearchable() {
        return searchable != 0;
    }
}
