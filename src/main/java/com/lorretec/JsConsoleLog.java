package com.lorretec;

import android.text.TextUtils;
import android.util.Log;

import com.github.tvbox.quickjs.JSCallFunction;

/**
 * JS console.log: the arguments, joined by spaces, go to the log under "QuickJS".
 */
public class JsConsoleLog implements JSCallFunction {
    public JsConsoleLog(JsRuntimeManager.JsRuntime runtime) {
    }

    @Override
    public Object call(Object... args) {
        Log.i("QuickJS", TextUtils.join(" ", args));
        return null;
    }
}
