/*
 * Each Spider call builds a query on the API address given to init and returns the site's raw
 * response body.
 */
package com.github.catvod.spider;

import android.content.Context;

import com.github.catvod.crawler.Spider;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/** A type-3 plug-in for the tests: answers from the site API that its ext names. */
public class DemoSpider extends Spider {
    private String api;

    @Override
    public void init(Context context, String extend) {
        // extend is the site API's base URL.
        api = extend;
    }

    @Override
    public String homeContent(boolean filter) {
        return get(api);
    }

    @Override
    public String homeVideoContent() {
        return get(api);
    }

    @Override
    public String categoryContent(String tid, String pg, boolean filter, HashMap<String, String> extend) {
        return get(api + "?ac=videolist&t=" + tid + "&pg=" + pg);
    }

    @Override
    public String detailContent(List<String> ids) {
        // Ids are joined with commas, so [1, 2] gives ids=1,2.
        return get(api + "?ac=detail&ids=" + String.join(",", ids));
    }

    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) {
        return get(api + "?flag=" + flag + "&play=" + id);
    }

    @Override
    public String searchContent(String key, boolean quick) {
        // Only the search key is URL-encoded; the other parameters are appended as given.
        return get(api + "?wd=" + java.net.URLEncoder.encode(key, java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String get(String url) {
        // The app's client, so that a test's settle waits for this plug-in's calls too.
        try (Response response = com.lorretec.HttpClientHolder.SingletonHolder.INSTANCE.okHttpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            // A failed request yields an empty string instead of an exception.
            return "";
        }
    }
}
