package com.github.tvbox.osc.player;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.MutableLiveData;

import com.github.tvbox.osc.bean.ParseBean;
import com.github.tvbox.osc.bean.SourceBean;
import com.lorretec.AbstractCallback;
import com.lorretec.ApiConfig;
import com.lorretec.AppExecutors;
import com.lorretec.CallbackResult;
import com.lorretec.Result;
import com.lorretec.GetRequest;
import com.lorretec.TaskResult;
import com.lorretec.ThunderHelper;
import com.lorretec.UnaryFunction;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Response;

/**
 * Turns an episode into the address that plays: through the site's plug-in (type 3), through a
 * parser of the config when the site or the flag asks for one (type 1 a JSON service, else the
 * parser's page sniffed in a WebView), from the download folder for a torrent's file or an
 * ed2k/ftp link, or as it is. The answer comes on the main thread: code 0
 * with the address as message and its request headers as data, or code 1 with the tip to show.
 * A plug-in's answer may name the episode's danmaku XML ("danmaku"), which goes to danmaku.
 */
public final class PlayResolver {
    private final Activity activity;
    private final WebChromeClient chromeClient;
    private final UnaryFunction<Result, TaskResult> callback;
    private WebView webView;
    /** The danmaku that a plug-in named last. */
    public final MutableLiveData<String> danmaku = new MutableLiveData<>();
    /** Answers to a request that was stopped since are dropped. */
    private int generation;

    public PlayResolver(Activity activity, WebChromeClient chromeClient, UnaryFunction<Result, TaskResult> callback) {
        this.activity = activity;
        this.chromeClient = chromeClient;
        this.callback = callback;
    }

    public void resolve(SourceBean source, String flag, String url, ParseBean parse) {
        stop();
        int request = generation;
        if (url.matches("tvbox-(torrent|oth):\\d+")) {
            // A torrent's file or an ed2k/ftp link (ThunderHelper's entries) plays from the download folder.
            AppExecutors.getExecutor().execute(() -> {
                String local = ThunderHelper.localUrl(url);
                activity.runOnUiThread(() -> answer(request, 0, local, null));
            });
            return;
        }
        if (source == null || source.getType() != 3) {
            if (ApiConfig.get().getVipParseFlags().contains(flag)) {
                parse(parse, url);
            } else {
                answer(request, 0, url, null);
            }
            return;
        }
        AppExecutors.getExecutor().execute(() -> {
            JSONObject content;
            try {
                content = new JSONObject(ApiConfig.get().getCSP(source).playerContent(flag, url, ApiConfig.get().getVipParseFlags()));
            } catch (Exception e) {
                content = null;
            }
            JSONObject result = content;
            activity.runOnUiThread(() -> {
                if (request != generation) {
                    return;
                }
                if (result != null && result.has("danmaku")) {
                    danmaku.setValue(result.optString("danmaku"));
                }
                if (result == null || result.optString("url").isEmpty()) {
                    answer(request, 1, "获取播放信息错误", null);
                } else if (result.optInt("parse") == 1) {
                    parse(parse, result.optString("url"));
                } else {
                    answer(request, 0, result.optString("url"), headers(result.optJSONObject("header")));
                }
            });
        });
    }

    public void parse(ParseBean parse, String url) {
        int request = generation;
        if (parse == null) {
            answer(request, 1, "没有可用的解析", null);
        } else if (parse.getType() == 1) {
            new GetRequest<String>(parse.getUrl() + url).tag(this).execute(new AbstractCallback<String>() {
                @Override
                public String convertResponse(Response response) throws Throwable {
                    return response.body().string();
                }

                @Override
                public void onSuccess(CallbackResult<String> result) {
                    try {
                        JSONObject json = new JSONObject(result.body);
                        answer(request, 0, json.getString("url"), headers(json.optJSONObject("header")));
                    } catch (Exception e) {
                        answer(request, 1, "解析错误", null);
                    }
                }

                @Override
                public void onError(CallbackResult<String> result) {
                    answer(request, 1, "解析错误", null);
                }
            });
        } else {
            sniff(request, parse.getUrl() + url);
        }
    }

    /** The parser's page runs in a WebView; the first media address it asks for is the answer. */
    private void sniff(int request, String page) {
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        if (chromeClient != null) {
            webView.setWebChromeClient(chromeClient);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webRequest) {
                String url = webRequest.getUrl().toString();
                if (url.matches("(?i).*\\.(m3u8|mp4|flv|mkv)(\\?.*)?")) {
                    Map<String, String> headers = webRequest.getRequestHeaders();
                    activity.runOnUiThread(() -> answer(request, 0, url, headers));
                }
                return null;
            }
        });
        webView.loadUrl(page);
    }

    private void answer(int request, int code, String message, Map<String, String> headers) {
        if (request != generation) {
            return;
        }
        if (code == 0) {
            stop();
        }
        callback.invoke(new Result(code, message, headers));
    }

    private static Map<String, String> headers(JSONObject json) {
        Map<String, String> headers = new HashMap<>();
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                headers.put(key, json.optString(key));
            }
        }
        return headers;
    }

    /** Drops what is under way: the sniffing page goes, answers still to come are ignored. */
    public void stop() {
        generation++;
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
