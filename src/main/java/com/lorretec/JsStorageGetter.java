package com.lorretec;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.quickjs.JSCallFunction;

/**
 * JS local.get(store, key): the value that local.set kept, or "" when there is none.
 */
public class JsStorageGetter implements JSCallFunction {
    public JsStorageGetter(JsRuntimeManager.JsRuntime runtime) {
    }

    @Override
    public Object call(Object... args) {
        return App.getInstance().getSharedPreferences("js_engine_" + args[0], 0).getString(args[1].toString(), "");
    }
}
