package com.lorretec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request on the shared client (HttpClientHolder), built by chained calls. execute(callback)
 * runs it through the policy of its cache mode; execute() runs it on the calling thread.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<T, R extends BaseRequest> {
    public final String url;
    public Object tag;
    public int retryCount;
    public CacheMode cacheMode;
    public String cacheKey;
    public long cacheTime;
    public final Headers.Builder headers = new Headers.Builder();
    public final Map<String, List<String>> params = new LinkedHashMap<>();
    public RequestCallback<T> callback;

    public BaseRequest(String url) {
        this.url = url;
        HttpClientHolder holder = HttpClientHolder.SingletonHolder.INSTANCE;
        retryCount = holder.retryCount;
        cacheMode = holder.cacheMode;
        cacheTime = holder.cacheTime;
    }

    public abstract HttpMethod getMethod();

    /** Null for a request without a body. */
    public abstract RequestBody generateRequestBody();

    public abstract Request generateRequest(RequestBody requestBody);

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    /** Adds a value to the key; one that replaces (the default) drops the earlier values. */
    public R params(String key, String value, boolean... isReplace) {
        List<String> values = params.get(key);
        if (values == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value);
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    /** How long a stored answer stays fresh, in ms; -1 is for ever. */
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public String getCacheKey() {
        return cacheKey != null ? cacheKey : urlWithParams();
    }

    public long getCacheTime() {
        return cacheTime;
    }

    /** The url with the params added to its query; a url that does not parse stays as it is. */
    public String urlWithParams() {
        HttpUrl base = HttpUrl.parse(url);
        if (base == null) {
            return url;
        }
        HttpUrl.Builder builder = base.newBuilder();
        for (Map.Entry<String, List<String>> param : params.entrySet()) {
            for (String value : param.getValue()) {
                builder.addQueryParameter(param.getKey(), value);
            }
        }
        return builder.build().toString();
    }

    public Request.Builder generateRequestBuilder(RequestBody requestBody) {
        return new Request.Builder().headers(headers.build());
    }

    /** A bad url throws here. The body reports its upload progress to the callback. */
    public Call getRawCall() {
        RequestBody body = generateRequestBody();
        Request request = generateRequest(body == null ? null : new ProgressRequestBody<>(body, callback));
        return HttpClientHolder.SingletonHolder.INSTANCE.getOkHttpClient().newCall(request);
    }

    public Response execute() throws IOException {
        return getRawCall().execute();
    }

    public void execute(RequestCallback<T> callback) {
        this.callback = callback;
        BaseRequestPolicy<T> policy;
        switch (cacheMode) {
            case REQUEST_FAILED_READ_CACHE:
                policy = new ThreadedTask<>(this);
                break;
            case IF_NONE_CACHE_REQUEST:
                policy = new CacheFirstPolicy<>(this);
                break;
            default:
                policy = new QueuedTaskLoader<>(this);
        }
        policy.requestAsync(policy.prepareCache(), callback);
    }
}
