/*
 * Supplies QuickJS module source by passing each requested module name to the static
 * JsRuntimeManager.loadScript.
 */
package com.lorretec;

import com.github.tvbox.quickjs.JSModule;

public class QuickJsModuleLoader implements JSModule.Loader {
    public QuickJsModuleLoader(JsRuntimeManager quickJsRuntimeManager) {
    }

    @Override
    public String getModuleScript(String moduleName) {
        return JsRuntimeManager.loadScript(moduleName);
    }
}
