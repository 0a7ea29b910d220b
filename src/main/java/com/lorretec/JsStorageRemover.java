/*
 * Lets JavaScript delete one key from a SharedPreferences file named "js_engine_" plus args[0].
 * args[1] is the key, and fewer than two arguments throws.
 */
package com.lorretec;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.quickjs.JSCallFunction;

public class JsStorageRemover implements JSCallFunction {

    public JsStorageRemover(JsRuntimeManager.JsRuntime runtime) {
    }

    @Override
    public Object call(Object... args) {
        App.getInstance().getSharedPreferences(IntArrays.newBuilder("js_engine_").append(args[0].toString()).toString(), 0).edit().remove(args[1].toString()).commit();
        return null;
    }
}
