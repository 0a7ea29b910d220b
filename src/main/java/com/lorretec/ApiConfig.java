package com.lorretec;

import com.github.catvod.crawler.Spider;
import android.net.Uri;
import android.util.Base64;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.LiveSourceBean;
import com.github.tvbox.osc.bean.MoreSourceBean;
import com.github.tvbox.osc.bean.ParseBean;
import com.github.tvbox.osc.bean.SourceBean;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The config of the current line ("api_url"): its sites, parsers, VIP flags and lives, the home
 * site ("home_api"), and the spiders of its type-3 sites.
 */
public class ApiConfig {
    private static ApiConfig instance;
    public static final String requestAccept = "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8";

    public final LinkedHashMap<String, SourceBean> sourceBeanList = new LinkedHashMap<>();
    public final List<ParseBean> parseBeanList = new ArrayList<>();
    public final List<String> vipParseFlags = new ArrayList<>();
    public final List<JsonObject> lives = new ArrayList<>();
    public final Map<String, Spider> spiders = new ConcurrentHashMap<>();
    public SourceBean homeSource;
    /** The live source picked this run; the live screen loads it next. */
    public LiveSourceBean liveSource;
    public boolean hasDanMu;

    public interface LoadConfigCallback {
        void success();

        void error(String msg);
    }

    public static synchronized ApiConfig get() {
        if (instance == null) {
            instance = new ApiConfig();
        }
        return instance;
    }

    /** Drops the loaded config, so that the next get() starts empty. */
    public static synchronized void release() {
        instance = null;
    }

    /** clan://localhost/path is a file of the app's local server; clan://host/path is fetched over HTTP. */
    public static String clanToAddress(String url) {
        if (url.startsWith("clan://localhost/")) {
            return "http://127.0.0.1:9978/file/" + url.substring(17);
        }
        return "http://" + url.substring(7);
    }

    /**
     * Fetches and parses the config; with useCache a failed fetch falls back to the last answer.
     * The callback runs on the main thread.
     */
    public void loadConfig(boolean useCache, LoadConfigCallback callback) {
        String apiUrl = AppUtils.getStringOrDefault("api_url", "");
        if (apiUrl.isEmpty()) {
            callback.error("请先设置配置地址");
            return;
        }
        String url = apiUrl.startsWith("clan://") ? clanToAddress(apiUrl) : apiUrl;
        GetRequest<String> request = new GetRequest<String>(url).headers("User-Agent", AppUtils.getUserAgent());
        if (useCache) {
            request.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).cacheKey("CONFIG_KEY" + url);
        }
        request.execute(new BaseStringCallback() {
            @Override
            public void onSuccess(CallbackResult<String> result) {
                parsed(apiUrl, result, callback);
            }

            @Override
            public void onCacheSuccess(CallbackResult<String> result) {
                parsed(apiUrl, result, callback);
            }

            @Override
            public void onError(CallbackResult<String> result) {
                super.onError(result);
                callback.error("配置加载失败：" + result.getMessage());
            }
        });
    }

    void parsed(String apiUrl, CallbackResult<String> result, LoadConfigCallback callback) {
        new ActionRunnable(result, 3).run();
        // The Python loader reads its sites from the same config.
        new ActionRunnable(result.body, 2).run();
        if (sourceBeanList.isEmpty()) {
            callback.error("配置中没有可用的站点");
            return;
        }
        SourceBean home = sourceBeanList.get(AppUtils.getStringOrDefault("home_api", ""));
        homeSource = home != null ? home : sourceBeanList.values().iterator().next();
        // A line that loads joins the history that the line picker lists.
        ArrayList<MoreSourceBean> history = AppUtils.readList("api_history_list", MoreSourceBean.class);
        for (MoreSourceBean bean : history) {
            if (bean.getSourceUrl().equals(apiUrl)) {
                callback.success();
                return;
            }
        }
        MoreSourceBean line = new MoreSourceBean();
        line.setSourceUrl(apiUrl);
        history.add(line);
        AppUtils.saveList("api_history_list", history);
        callback.success();
    }

    public void selectLiveUrlAndLoad(LiveSourceBean bean) {
        liveSource = bean;
    }

    /** Text in URL-safe Base64 that reads as a web address. */
    public boolean isBase64Url(String text) {
        try {
            return text != null && new String(Base64.decode(text, Base64.URL_SAFE | Base64.NO_WRAP), CharsetConstants.DEFAULT).startsWith("http");
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * The channel list address of a live source. The local proxy's form
     * (.../proxy?do=live&type=txt&ext=address, the address maybe in Base64) is read here rather
     * than fetched, so the proxy's port does not matter.
     */
    public String liveAddress(String url) {
        String ext = Uri.parse(url).getQueryParameter("ext");
        if (isBase64Url(ext)) {
            ext = new String(Base64.decode(ext, Base64.URL_SAFE | Base64.NO_WRAP), CharsetConstants.DEFAULT);
        }
        return ext == null || ext.isEmpty() ? url : ext;
    }

    public SourceBean getSource(String key) {
        return key == null ? null : sourceBeanList.get(key);
    }

    public SourceBean getHomeSourceBean() {
        return homeSource;
    }

    public void setSourceBean(SourceBean bean) {
        homeSource = bean;
        AppUtils.putString("home_api", bean.getKey());
    }

    public List<SourceBean> getSourceBeanList() {
        return new ArrayList<>(sourceBeanList.values());
    }

    public List<ParseBean> getParseBeanList() {
        return parseBeanList;
    }

    public List<String> getVipParseFlags() {
        return vipParseFlags;
    }

    /**
     * The spider of a type-3 site, made once per site. api "csp_Name" names the plug-in class
     * com.github.catvod.spider.Name among the app's classes, a script (".js", ".js?query") runs on
     * QuickJS; any other api gets the base Spider.
     */
    public Spider getCSP(SourceBean bean) {
        Spider spider = spiders.get(bean.getKey());
        if (spider != null) {
            return spider;
        }
        spider = new Spider();
        String api = bean.getApi();
        if (api != null && (api.endsWith(".js") || api.contains(".js?"))) {
            spider = new QuickJsSpider(bean.getKey(), api, bean.getExt());
        } else if (api != null && api.startsWith("csp_")) {
            try {
                spider = (Spider) Class.forName("com.github.catvod.spider." + api.substring(4)).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        spider.init(App.getInstance(), bean.getExt());
        spiders.put(bean.getKey(), spider);
        return spider;
    }
}
