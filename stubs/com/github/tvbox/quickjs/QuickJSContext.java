// Stand-in for QuickJS's context on the served Rhino engine: a Rhino context and its global scope, bound to the thread that creates it.
package com.github.tvbox.quickjs;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Wrapper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuickJSContext {
    /** An import statement, with or without bindings; group 1 is the module's name. */
    static final Pattern IMPORT = Pattern.compile("(?m)^\\s*import\\s+(?:[^'\";]*?\\s+from\\s+)?['\"]([^'\"]+)['\"]\\s*;?");
    public final Context context;
    public final ScriptableObject scope;

    private QuickJSContext() {
        context = Context.enter();
        context.setOptimizationLevel(-1);
        context.setLanguageVersion(Context.VERSION_ES6);
        scope = context.initStandardObjects();
    }

    public static QuickJSContext create() {
        return new QuickJSContext();
    }

    public JSObject getGlobalObject() {
        return new JSObject(this, scope);
    }

    /** The context of the calling thread; QuickJS runs all calls on one thread, Rhino needs one entered there. */
    Context cx() {
        Context current = Context.getCurrentContext();
        if (current != null) {
            return current;
        }
        Context entered = Context.enter();
        entered.setOptimizationLevel(-1);
        entered.setLanguageVersion(Context.VERSION_ES6);
        return entered;
    }

    public Object evaluate(String script) {
        return toJava(cx().evaluateString(scope, script, "eval", 1, null));
    }

    /**
     * Rhino has no ES modules: each imported module is read through the module loader and run
     * first, its exported declarations becoming globals, then the script runs without the imports.
     */
    public Object evaluateModule(String script, String moduleName) {
        Matcher m = IMPORT.matcher(script);
        while (m.find() && JSModule.loader != null) {
            String name = JSModule.convertModuleName(moduleName, m.group(1));
            String module = JSModule.loader.getModuleScript(name);
            evaluateModule(module.replaceAll("(?m)^(\\s*)export\\s+(?=(?:async\\s+)?(?:function|const|let|var|class)\\b)", "$1"), name);
        }
        return toJava(cx().evaluateString(scope, IMPORT.matcher(script).replaceAll(""), moduleName, 1, null));
    }

    public JSObject createNewJSObject() {
        return new JSObject(this, cx().newObject(scope));
    }

    public JSArray createNewJSArray() {
        return new JSArray(this, cx().newArray(scope, 0));
    }

    public JSObject parseJSON(String json) {
        return (JSObject) toJava(NativeJSON.parse(cx(), scope, json, new BaseFunction() {
            @Override
            public Object call(Context c, Scriptable s, Scriptable thisObj, Object[] args) {
                return args[1];
            }
        }));
    }

    public Object getProperty(JSObject object, String name) {
        return object.getProperty(name);
    }

    /** The JSON text of a JS value, as JSON.stringify gives it. */
    public String stringify(JSObject object) {
        return (String) NativeJSON.stringify(cx(), scope, object.value, null, null);
    }

    /** A JS value as Java sees it: strings, numbers and booleans as such, objects and arrays wrapped, undefined as null. */
    Object toJava(Object value) {
        if (value instanceof Wrapper) {
            return ((Wrapper) value).unwrap();
        }
        if (value instanceof NativeArray) {
            return new JSArray(this, (NativeArray) value);
        }
        if (value instanceof Scriptable && !(value instanceof Function)) {
            return new JSObject(this, (Scriptable) value);
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        return value == Context.getUndefinedValue() || value == Scriptable.NOT_FOUND ? null : value;
    }

    /** A Java value for JS: wrapped objects unwrapped, host functions made callable. */
    Object toJs(Object value) {
        if (value instanceof JSObject) {
            return ((JSObject) value).value;
        }
        if (value instanceof JSCallFunction) {
            JSCallFunction host = (JSCallFunction) value;
            BaseFunction function = new BaseFunction() {
                @Override
                public Object call(Context c, Scriptable s, Scriptable thisObj, Object[] args) {
                    Object[] javaArgs = new Object[args.length];
                    for (int i = 0; i < args.length; i++) {
                        javaArgs[i] = toJava(args[i]);
                    }
                    return toJs(host.call(javaArgs));
                }
            };
            ScriptRuntime.setFunctionProtoAndParent(function, scope);
            return function;
        }
        return Context.javaToJS(value, scope);
    }
}
