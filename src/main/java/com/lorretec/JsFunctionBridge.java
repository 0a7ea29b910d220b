/*
 * Passes a JS call to Assertions2.parseList with the first argument and the trimmed second one,
 * then returns the result as Gson JSON parsed by the runtime's context.
 */
package com.lorretec;

import com.github.tvbox.quickjs.JSCallFunction;
import com.google.gson.Gson;

public class JsFunctionBridge implements JSCallFunction {
    public final JsRuntimeManager.JsRuntime host;

    public JsFunctionBridge(JsRuntimeManager.JsRuntime host) {
        this.host = host;
    }

    @Override
    public Object call(Object... args) {
        try {
            String name = args[0].toString();
            String ext = args[1].toString().trim();

            Object result = Assertions2.parseList(name, ext);

            return host.context.parseJSON(new Gson().toJson(result));
        } catch (Throwable th) {
           th.printStackTrace();
        }
        return null;
    }

}
