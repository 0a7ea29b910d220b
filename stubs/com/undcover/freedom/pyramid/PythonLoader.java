// Stand-in for the pyramid Python plug-in loader (no Python runs here): keeps the config it is given.
package com.undcover.freedom.pyramid;

public class PythonLoader {
    private static final PythonLoader INSTANCE = new PythonLoader();
    public String config;

    public static PythonLoader getInstance() {
        return INSTANCE;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
