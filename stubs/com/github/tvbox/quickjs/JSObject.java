// Stand-in for a QuickJS object on the served Rhino engine: a Rhino object of a context.
package com.github.tvbox.quickjs;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class JSObject {
    public final QuickJSContext context;
    public final Scriptable value;

    public JSObject(QuickJSContext context, Scriptable value) {
        this.context = context;
        this.value = value;
    }

    public Object getProperty(String name) {
        return context.toJava(ScriptableObject.getProperty(value, name));
    }

    public void setProperty(String name, Object property) {
        ScriptableObject.putProperty(value, name, context.toJs(property));
    }

    /** The function of that name, called with this object as this; a missing one throws ClassCastException. */
    public JSFunction getJSFunction(String name) {
        return new JSFunction(this, (Function) ScriptableObject.getProperty(value, name));
    }
}
