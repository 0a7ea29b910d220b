/*
 * Process-wide holder that builds media3 data source factories which fetch over HTTP through
 * OkHttp, using a user agent derived from the application. The instance is created lazily by
 * getInstance, and the HTTP factory is created lazily by createDataSourceFactory and then shared
 * by every factory returned afterwards.
 */
package com.lorretec;

import android.content.Context;

import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.okhttp.OkHttpDataSource;

import okhttp3.OkHttpClient;

public final class DataSourceManager {

    public Cache cache;
    public final Context context;
    public OkHttpDataSource.Factory httpSourceFactory;
    public OkHttpClient okHttpClient = null;
    public final String userAgent;
    public static DataSourceManager instance;

    public DataSourceManager(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to
        // the context passed in.
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        this.userAgent = Util.getUserAgent(applicationContext, applicationContext.getApplicationInfo().name);
    }

    public static DataSourceManager getInstance(Context context) {
        // Only the first caller's context is used; later calls get the same instance, whatever
        // context they pass.
        if (instance == null) {
            synchronized (DataSourceManager.class) {
                if (instance == null) {
                    instance = new DataSourceManager(context);
                }
            }
        }
        return instance;
    }

    public final DataSource.Factory createDataSourceFactory() {
        Context context = this.context;
        // Built once, on the first call, with whatever okHttpClient holds at that moment; a client
        // assigned later does not reach this factory.
        if (this.httpSourceFactory == null) {
            this.httpSourceFactory = new OkHttpDataSource.Factory(this.okHttpClient).setUserAgent(this.userAgent);
        }
        // Each call returns a new DefaultDataSourceFactory that wraps the same shared HTTP
        // factory.
        return new DefaultDataSourceFactory(context, this.httpSourceFactory);
    }
}
