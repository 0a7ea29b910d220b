package com.github.catvod.crawler;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * The base of the source plug-ins that type-3 sites name. Each answer is the site's JSON text; a
 * plug-in overrides what its site offers, and the rest answers empty.
 */
public class Spider {

    public void init(Context context, String extend) {
    }

    public String homeContent(boolean filter) {
        return "";
    }

    public String homeVideoContent() {
        return "";
    }

    public String categoryContent(String tid, String pg, boolean filter, HashMap<String, String> extend) {
        return "";
    }

    public String detailContent(List<String> ids) {
        return "";
    }

    public String searchContent(String key, boolean quick) {
        return "";
    }

    public String playerContent(String flag, String id, List<String> vipFlags) {
        return "";
    }

    public String getToken() {
        return "";
    }

    public String extResult(String key, String value) {
        return "";
    }
}
