/*
 * A JS-callable setter that stores a string in shared preferences: args[0] picks the file,
 * prefixed with js_engine_, args[1] is the key and args[2] the value.
 */
package com.lorretec;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.quickjs.JSCallFunction;

public class JsStorageFunction implements JSCallFunction {
    public JsStorageFunction(JsRuntimeManager.JsRuntime jsRuntime){
    }
    
    @Override
    public Object call(Object... args) {
        // commit writes synchronously before returning; each of the three arguments must be
        // non-null, or toString throws.
        App.getInstance().getSharedPreferences("js_engine_" + args[0].toString(), 0).edit().putString(args[1].toString(), args[2].toString()).commit();
        return null;
    }
    
}
