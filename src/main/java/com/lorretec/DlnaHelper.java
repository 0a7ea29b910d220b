/*
 * Pairs a Context with a DLNA GENA event broadcast receiver, which starts out null. Loading this
 * class also calls AppUtils.ensureLoaded from its static initializer.
 */
package com.lorretec;

import android.content.Context;

import com.pngcui.skyworth.dlna.center.DLNAGenaEventBrocastReceiver;

public class DlnaHelper {
    public static final int DEFAULT_INT;
    public DLNAGenaEventBrocastReceiver receiver;
    public Context context;

    static {
        DEFAULT_INT = 0;
        AppUtils.ensureLoaded();
    }

    public DlnaHelper(Context context){
        this.context = context;
    }
}
