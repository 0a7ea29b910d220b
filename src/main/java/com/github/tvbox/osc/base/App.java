package com.github.tvbox.osc.base;

import android.app.Application;

import com.lorretec.HttpClientHolder;

/**
 * The Application: keeps itself for the code that has no Context at hand.
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The shared HTTP client finds the app's folders through it.
        HttpClientHolder.SingletonHolder.INSTANCE.application = this;
        // The utilities find the app and its open screens through it.
        com.blankj.utilcode.util.OooOO0.init(this);
    }

    public static App getInstance() {
        return instance;
    }
}
