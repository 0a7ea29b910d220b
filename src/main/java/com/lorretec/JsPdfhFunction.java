package com.lorretec;

import com.github.tvbox.quickjs.JSCallFunction;

/**
 * JS pdfh(html, rule): the text, inner HTML or attribute that the rule names, of the first element
 * that its selectors reach.
 */
public class JsPdfhFunction implements JSCallFunction {
    public JsPdfhFunction(JsRuntimeManager.JsRuntime runtime) {
    }

    @Override
    public Object call(Object... args) {
        return Assertions2.parseText(args[0].toString(), args[1].toString());
    }
}
