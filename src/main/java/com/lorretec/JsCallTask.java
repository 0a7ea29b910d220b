package com.lorretec;

import com.github.tvbox.quickjs.JSObject;
import com.github.tvbox.quickjs.QuickJSContext;

/**
 * Calls a function of a spider's script on its runtime. A function that answers an object answers
 * its JSON text, as the app reads every answer of a site as JSON.
 */
public final class JsCallTask implements JsRuntimeManager.JsTask<String> {
    public final QuickJsSpider spider;
    public final String func;
    public final Object[] args;

    public JsCallTask(QuickJsSpider spider, String func, Object[] args) {
        this.spider = spider;
        this.func = func;
        this.args = args;
    }

    @Override
    public String call(QuickJSContext context, JSObject bindings) {
        Object result = spider.jsObject.getJSFunction(func).call(args);
        return result instanceof JSObject ? context.stringify((JSObject) result) : result == null ? null : result.toString();
    }
}
