// Stand-in for a QuickJS object on the served Rhino engine: a Rhino object of a context.
package com.github.tvbox.quickjs;

import org.mozilla.javascript.Scriptable;

public class JSObject {
    public final QuickJSContext context;
    public final Scriptable value;

    public JSObject(QuickJSContext context, Scriptable value) {
        this.context = context;
        this.value = value;
    }
}
