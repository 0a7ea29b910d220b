// Stand-in for the Platinum DLNA library's native bridge: no UPnP device is announced; it keeps whether the renderer runs, under which name, and the state that the player reports.
package com.pngcui.skyworth.dlna.jni;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PlatinumJniProxy {
    public static volatile String friendlyName;
    public static volatile String uuid;
    /** The renderer's state variables (TransportState …) as the player last reported them. */
    public static final Map<String, String> STATE = new ConcurrentHashMap<>();

    private PlatinumJniProxy() {
    }

    /** 0 when the renderer runs under the name. */
    public static int startMediaRender(String friendlyName, String uuid) {
        PlatinumJniProxy.uuid = uuid;
        PlatinumJniProxy.friendlyName = friendlyName;
        return 0;
    }

    public static int stopDlnaMediaRender() {
        friendlyName = null;
        STATE.clear();
        return 0;
    }

    public static boolean isRunning() {
        return friendlyName != null;
    }

    /** What the renderer tells the controllers that subscribed to its events. */
    public static void responseGenaEvent(String name, String value) {
        if (isRunning()) {
            STATE.put(name, value);
        }
    }
}
