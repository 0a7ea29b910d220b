package com.lorretec;

import com.github.tvbox.quickjs.JSCallFunction;

/**
 * JS joinUrl(base, url): url resolved against base, as a page resolves its links.
 */
public class JsJoinUrlFunction implements JSCallFunction {
    public JsJoinUrlFunction(JsRuntimeManager.JsRuntime runtime) {
    }

    @Override
    public Object call(Object... args) {
        return Assertions2.joinUrl(args[0].toString(), args[1].toString());
    }
}
