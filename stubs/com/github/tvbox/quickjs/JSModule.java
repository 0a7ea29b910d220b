// Stand-in for QuickJS's module support: the loader that gives a module's script, and module name resolution.
package com.github.tvbox.quickjs;

import java.net.URI;

public final class JSModule {
    static Loader loader;

    public interface Loader {
        String getModuleScript(String moduleName);
    }

    public static void setModuleLoader(Loader moduleLoader) {
        loader = moduleLoader;
    }

    /** A relative name is resolved against the importing module's name; an absolute one stays. */
    public static String convertModuleName(String baseName, String moduleName) {
        try {
            return URI.create(baseName).resolve(moduleName).toString();
        } catch (IllegalArgumentException e) {
            return moduleName;
        }
    }
}
