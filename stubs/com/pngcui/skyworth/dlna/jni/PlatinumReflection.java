// Stand-in for the Platinum library's calls up from native code: a controller's action on the running renderer reaches the app's listener here.
package com.pngcui.skyworth.dlna.jni;

public final class PlatinumReflection {
    private static volatile ActionReflectionListener listener;

    private PlatinumReflection() {
    }

    public interface ActionReflectionListener {
        void onActionInvoke(int cmd, String value, String data);
    }

    public static void setActionInvokeListener(ActionReflectionListener actionListener) {
        listener = actionListener;
    }

    /**
     * A controller's action; false when no renderer runs to take it. Codes: 256 set URI (value: the
     * URI, data: its DIDL-Lite metadata), 257 stop, 258 play, 259 pause, 260 seek (value: a time),
     * 261 volume (0-100), 262 mute ("1" or "0").
     */
    public static boolean onActionReflection(int cmd, String value, String data) {
        ActionReflectionListener target = listener;
        if (target == null || !PlatinumJniProxy.isRunning()) {
            return false;
        }
        target.onActionInvoke(cmd, value, data);
        return true;
    }
}
