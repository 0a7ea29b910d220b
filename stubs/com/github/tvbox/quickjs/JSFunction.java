// Stand-in for a QuickJS function on the served Rhino engine: a Rhino function and the object it is called on.
package com.github.tvbox.quickjs;

import org.mozilla.javascript.Function;

public class JSFunction {
    public final JSObject owner;
    public final Function function;

    public JSFunction(JSObject owner, Function function) {
        this.owner = owner;
        this.function = function;
    }

    public Object call(Object... args) {
        QuickJSContext context = owner.context;
        Object[] jsArgs = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            jsArgs[i] = context.toJs(args[i]);
        }
        return context.toJava(function.call(context.cx(), context.scope, owner.value, jsArgs));
    }
}
