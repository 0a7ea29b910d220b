package com.lorretec;

/** Hands out the logging provider; with no other one installed it is the stub runtime. */
public final class ConfigSource {
    private static final ConfigProvider DEFAULT = new StubRuntime();

    public static ConfigProvider getDefault() {
        return DEFAULT;
    }
}
