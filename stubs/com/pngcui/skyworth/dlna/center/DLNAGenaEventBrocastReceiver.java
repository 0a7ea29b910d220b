// Stand-in for the Platinum library's event receiver: the player's state broadcasts go on to the renderer's event state.
package com.pngcui.skyworth.dlna.center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pngcui.skyworth.dlna.jni.PlatinumJniProxy;

public class DLNAGenaEventBrocastReceiver extends BroadcastReceiver {
    /** Extras: "name", the state variable, and its "value". */
    public static final String ACTION = "com.pngcui.skyworth.dlna.gena_event";

    @Override
    public void onReceive(Context context, Intent intent) {
        PlatinumJniProxy.responseGenaEvent(intent.getStringExtra("name"), intent.getStringExtra("value"));
    }
}
