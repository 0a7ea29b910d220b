/*
 * Runs a background loop that starts the native media renderer once any network is connected and a
 * render URL has been set. The loop checks again every 30 seconds, or sooner when wakeUp is
 * called. It stops the renderer and exits when stopRequested is set. A start that fails leaves
 * rendererStarted false, so it is retried on the next pass, and this loop itself never clears
 * rendererStarted once it is set. setDeviceInfo has to provide a non-empty URL before any start is
 * attempted.
 */
package com.lorretec;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pngcui.skyworth.dlna.jni.PlatinumJniProxy;

public class DmrWorkThread extends Thread {
    public Context context = null;

    public boolean rendererStarted = false;
    public boolean stopRequested = false;

    public String renderUrl = "";
    public String renderName = "";

    public DmrWorkThread(Context context) {
        this.context = context;
    }

    public static final TagLogger LOG = AppUtils.getLogger();

    /**
     * Notifies on the same monitor that run waits on, cutting the 30-second wait short so a new
     * stop request or new device info is acted on at once.
     */
    public void wakeUp() {
        synchronized (this) {
            notifyAll();
        }
    }

    /**
     * Stores the URL and name that run reads on its next pass, and caches the current device info
     * under "DeviceInfo", falling back to a fresh Toggle when none is available.
     */
    public void setDeviceInfo(String deviceUrl, String renderName) {
        this.renderUrl = deviceUrl;
        this.renderName = renderName;

        Toggle deviceInfo = AppUtils.getDeviceInfo();
        if (deviceInfo == null) {
            deviceInfo = new Toggle();
        }

        CommonHelper.getCache().entries.put("DeviceInfo", new MemoryCache.Entry(-1L, deviceInfo));
    }

    /**
     * Always reports true, whatever the native stop call did.
     */
    public boolean stopRender() {
        PlatinumJniProxy.stopDlnaMediaRender();
        AppUtils.setRendererRunning(false);
        return true;
    }

    @Override
    public void run() {
        LOG.log("DMRWorkThread run...");

        while (true) {
            // Checked before the network probe, so a stop requested before the first pass never
            // starts the renderer.
            if (stopRequested) {
                stopRender();
                break;
            }

            // Any connected network counts as an available interface
            boolean hasIntf = false;
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                if (allNetworkInfo != null) {
                    for (NetworkInfo networkInfo : allNetworkInfo) {
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            hasIntf = true;
                            break;
                        }
                    }
                }
            }

            if (hasIntf && !rendererStarted) {
                // Any previous native instance is stopped first, then there is a 200 ms pause
                // before starting again.
                stopRender();

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                boolean restartOk = false;
                // With an empty URL no start is attempted, restartOk stays false, and the loop
                // simply tries again after the next wait.
                if (renderUrl.length() != 0) {
                    // The native start counts as successful only when it returns 0.
                    restartOk = PlatinumJniProxy.startMediaRender(renderUrl, renderName) == 0;
                    AppUtils.setRendererRunning(restartOk);
                }

                if (restartOk) {
                    rendererStarted = true;
                }
            }

            synchronized (this) {
                try {
                    // Waits on this object's monitor for up to 30 seconds, which wakeUp can end
                    // early.
                    wait(30000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Checked again right after the wait, so a stop that arrives with wakeUp takes effect
            // without another network probe.
            if (stopRequested) {
                stopRender();
                break;
            }
        }

        LOG.log("DMRWorkThread over...");
    }
}
