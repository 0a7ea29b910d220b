package com.lorretec;

import com.github.tvbox.quickjs.JSCallFunction;

/**
 * JS pd(html, rule, baseUrl): as pdfh, with the link it finds resolved against baseUrl.
 */
public class JsPdFunction implements JSCallFunction {
    public JsPdFunction(JsRuntimeManager.JsRuntime runtime) {
    }

    @Override
    public Object call(Object... args) {
        String value = Assertions2.parseText(args[0].toString(), args[1].toString());
        return args.length > 2 && args[2] != null && !value.isEmpty() ? Assertions2.joinUrl(args[2].toString(), value) : value;
    }
}
