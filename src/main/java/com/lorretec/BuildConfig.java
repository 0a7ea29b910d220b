package com.lorretec;

/**
 * The app's developer mode: off until a long press turns it on for this run.
 */
public final class BuildConfig {
    public static final BuildConfig INSTANCE = new BuildConfig();
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
