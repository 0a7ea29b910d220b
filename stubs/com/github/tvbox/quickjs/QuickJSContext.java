// Stand-in for QuickJS's context on the served Rhino engine: a Rhino context and its global scope, bound to the thread that creates it.
package com.github.tvbox.quickjs;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

public class QuickJSContext {
    public final Context context;
    public final ScriptableObject scope;

    private QuickJSContext() {
        context = Context.enter();
        context.setOptimizationLevel(-1);
        scope = context.initStandardObjects();
    }

    public static QuickJSContext create() {
        return new QuickJSContext();
    }

    public JSObject getGlobalObject() {
        return new JSObject(this, scope);
    }

}
