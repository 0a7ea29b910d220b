/*
 * Builds OkHttp calls for a URL and header set using one shared client, created on first use with
 * a 30-second connect timeout and then kept on the shared instance.
 */
package com.lorretec;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpCallFactory {
   public OkHttpClient client;

   public static Call newCall(String url, Headers headers) {
      OkHttpClient client;
      // Once the client is stored on SharedHolder.instance, every later call reuses it.
      if (SharedHolder.instance.client != null) {
         client = SharedHolder.instance.client;
      } else {
         HttpCallFactory factory = SharedHolder.instance;
         OkHttpClient.Builder builder = (new OkHttpClient.Builder()).connectTimeout(30000L, TimeUnit.MILLISECONDS);
         client = builder.build();
         factory.client = client;
      }

      return client.newCall((new Request.Builder()).url(url).headers(headers).build());
   }

   public static class SharedHolder {
      public static volatile HttpCallFactory instance = new HttpCallFactory();
   }
}
