package com.github.tvbox.osc.base;

import android.app.Application;
import android.content.Intent;

import com.lorretec.DelayedStartTask;
import com.lorretec.EventBus;
import com.lorretec.HttpClientHolder;
import com.pngcui.skyworth.dlna.service.MediaRenderService;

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
        com.blankj.utilcode.util.Utils.init(this);
        // The DLNA renderer: media cast to it opens in the play screen.
        EventBus.getDefault().register(DelayedStartTask.INSTANCE);
        startService(new Intent(this, MediaRenderService.class));
    }

    public static App getInstance() {
        return instance;
    }
}
