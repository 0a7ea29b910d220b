package com.lorretec;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.quickjs.JSCallFunction;

public class JsStorageRemover implements JSCallFunction {

    public JsStorageRemover(JsRuntimeManager.JsRuntime runtime) {
    }

    @Override
    public Object call(Object... objArr) {
        // Needs at least two arguments: the store suffix after "js_engine_", then the key to
        // remove. commit() writes synchronously.
        App.getInstance().getSharedPreferences(IntArrays.newBuilder("js_engine_").append(objArr[0].toString()).toString(), 0).edit().remove(objArr[1].toString()).commit();
        return null;
    }
}
