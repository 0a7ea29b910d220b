/*
 * Keeps one lazily built OkHttpClient shared by every caller and offers a blocking GET that
 * returns the response body as a string. getHttpClient builds the client on its first call, with
 * 15-second read, write and connect timeouts and retry on connection failure. httpGet fetches that
 * client for each request.
 */
package com.lorretec;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpUtil {

    public static OkHttpClient httpClient;

    public static final Object lock = new Object();

    public static OkHttpClient getHttpClient() {
        // The lock lets concurrent first calls build only one client.
        synchronized (lock) {
            if (httpClient == null) {
                X509TrustManager trustManager =
                        TlsSocketFactory.trustAllManager;
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .readTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(15, TimeUnit.SECONDS)
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .sslSocketFactory(
                                new TlsSocketFactory(trustManager),
                                trustManager);
                httpClient = builder.build();
            }
        }
        // Once set, the field is never cleared here, so later calls return the same client.
        return httpClient;
    }

    public static String httpGet(String url, Map<String, String> headers) {
        OkHttpClient httpClient = HttpUtil.getHttpClient();

        Request.Builder requestBuilder =
                new Request.Builder().url(url);
        // A null map sends the request without extra headers.
        if (headers != null) {
            for (String key: headers.keySet()) {
                requestBuilder.addHeader(key, headers.get(key));
            }
        }
        Request request = requestBuilder.build();

        // execute blocks the calling thread until the response arrives, so on Android it cannot
        // run on the main thread.
        Call call = httpClient.newCall(request);
        String response = "";
        try {
            response = call.execute().body().string();
        } catch (IOException e) {
        }
        return response;
    }
}
