// Stand-in for the Platinum library's renderer service: runs the renderer thread and joins the app's action listener and event receiver to the renderer.
package com.pngcui.skyworth.dlna.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;

import com.lorretec.DlnaHelper;
import com.lorretec.DmrWorkThread;
import com.lorretec.PlayerCommandReceiver;
import com.lorretec.RenderMessageHandler;
import com.pngcui.skyworth.dlna.center.DLNAGenaEventBrocastReceiver;
import com.pngcui.skyworth.dlna.jni.PlatinumReflection;

public class MediaRenderService extends Service {
    /** Messages of the handler: 1 starts (or wakes) the renderer, 2 restarts it. */
    public static final int START = 1;
    public static final int RESTART = 2;

    public DmrWorkThread renderThread;
    public RenderMessageHandler handler;
    public DlnaHelper helper;
    /** A network change moves the renderer to the new network. */
    public final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.sendEmptyMessage(RESTART);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        renderThread = new DmrWorkThread(this);
        handler = new RenderMessageHandler(this);
        PlatinumReflection.setActionInvokeListener(new PlayerCommandReceiver(this));
        helper = new DlnaHelper(this);
        helper.receiver = new DLNAGenaEventBrocastReceiver();
        register(helper.receiver, new IntentFilter(DLNAGenaEventBrocastReceiver.ACTION));
        register(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void register(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.sendEmptyMessage(START);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(helper.receiver);
        unregisterReceiver(networkReceiver);
        PlatinumReflection.setActionInvokeListener(null);
        renderThread.stopRequested = true;
        renderThread.wakeUp();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
