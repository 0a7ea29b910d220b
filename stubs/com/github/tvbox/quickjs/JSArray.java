// Stand-in for a QuickJS array on the served Rhino engine.
package com.github.tvbox.quickjs;

import org.mozilla.javascript.Scriptable;

public class JSArray extends JSObject {
    public JSArray(QuickJSContext context, Scriptable value) {
        super(context, value);
    }

    public void set(Object item, int index) {
        value.put(index, value, context.toJs(item));
    }
}
