/*
 * Owns a single lazily created local proxy server. getProxyUrl starts it on demand, then returns
 * either a loopback URL built from the shared static port or the server's own address. startProxy
 * tries ports upward from RemoteServer.port until a server starts, then passes that port, and
 * whether a DoH URL is configured, to IjkMediaPlayer.
 */
package com.lorretec;

import android.content.Context;

import com.github.tvbox.osc.base.App;

import java.io.IOException;
import java.util.Objects;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class ProxyManager {
    public static ProxyManager instance;
    public static Context context;
    public RemoteServer proxyServer = null;
    public PlayerConfig playerConfig = null;

    public static ProxyManager getInstance() {
        if (instance == null) {
            synchronized (ProxyManager.class) {
                if (instance == null) {
                    instance = new ProxyManager();
                }
            }
        }
        return instance;
    }

    public String getProxyUrl(boolean localhost) {
        String str;
        if (this.proxyServer == null) {
            startProxy();
        }
        if (localhost) {
            Objects.requireNonNull(this.proxyServer);
            str = CommonUtils.appendIntAndString(new StringBuilder().append("http://127.0.0.1:"), RemoteServer.port, "/");
        } else {
            str = this.proxyServer.getAddress();
        }
        return str;
    }

    /**
     * Returns at once if a server already exists, so only the first call binds a port.
     */
    public void startProxy() {
        if (this.proxyServer != null) {
            return;
        }
        // tries successive ports until the server starts or the port limit is reached
        while (true) {
            RemoteServer server = new RemoteServer(RemoteServer.port, App.getInstance());
            this.proxyServer = server;
            server.listener = new Marker2() {};
            try {
                server.start(5000, true);
                boolean doh = false;
                // DoH counts as enabled when the stored "doh_url" value is positive.
                if (AppUtils.get("doh_url", 0) > 0) {
                    doh = true;
                }
                IjkMediaPlayer.setDotPort(doh, RemoteServer.port);
            } catch (IOException e) {
                // After a failed start the port is bumped and that server is stopped. Once the
                // port reaches 9999 the loop ends with proxyServer still holding the last stopped
                // server, so later calls do not retry.
                RemoteServer.port++;
                this.proxyServer.stop();
                if (RemoteServer.port < 9999) {
                    continue;
                }
            }
            return;
        }
    }
}
