/*
 * Drives the renderer service end to end on Robolectric: a local HTTP server serves a short
 * playlist and records the Referer it was asked with, the shadow connectivity service decides
 * whether the renderer may start, and controller actions are injected through PlatinumReflection.
 * setUp marks both networks disconnected before the service is created, and tearDown waits for the
 * proxy to stop so the next test starts from a stopped renderer. until polls while idling the main
 * looper, and act sends one action and then runs a second of main-looper time.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.github.tvbox.osc.StartScreen;
import com.github.tvbox.osc.ui.activity.PlayActivity;
import com.pngcui.skyworth.dlna.jni.PlatinumJniProxy;
import com.pngcui.skyworth.dlna.jni.PlatinumReflection;
import com.pngcui.skyworth.dlna.service.MediaRenderService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The DLNA renderer: it starts with a network, and a controller's actions drive the play screen. */
@RunWith(RobolectricTestRunner.class)
public class DlnaRendererTest {
    /**
     * Two segments of 4.0 and 2.5 seconds closed by an end tag, so the player gets a finished
     * playlist of 6.5 seconds.
     */
    static final String VOD = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\ns1.ts\n#EXTINF:2.5,\ns2.ts\n#EXT-X-ENDLIST\n";
    final Application app = RuntimeEnvironment.getApplication();
    HttpServer media;
    /**
     * Last Referer header seen by the media server, written from the server's handler thread; null
     * until a request arrives or when a request has none.
     */
    String referer;
    ServiceController<MediaRenderService> service;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the test reads it back from getAddress() to
        // build the playlist URL.
        media = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        media.createContext("/", exchange -> {
            referer = exchange.getRequestHeaders().getFirst("Referer");
            byte[] bytes = VOD.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        media.start();
        // Both mobile and Wi-Fi read as disconnected before the service is created, so the
        // renderer begins with no network.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            network(type, NetworkInfo.State.DISCONNECTED);
        }
        service = Robolectric.buildService(MediaRenderService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() throws Exception {
        service.destroy();
        // Waiting for the proxy to stop keeps a renderer that is still running from carrying into
        // the next test.
        until(() -> !PlatinumJniProxy.isRunning());
        media.stop(0);
    }

    void network(int type, NetworkInfo.State state) {
        // The detailed state is looked up by the plain state's name, which works for CONNECTED and
        // DISCONNECTED because both enums have those names; subtype is 0 and the network is marked
        // available.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, each round running pending main-looper work and sleeping 10 ms,
        // so a condition gets about five seconds before the assertion fails.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue(i < 500);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static void act(int cmd, String value, String data) {
        // The injected action must report itself handled; the second of looper time then lets the
        // work it posted finish before the caller asserts.
        assertTrue(PlatinumReflection.onActionReflection(cmd, value, data));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void rendererStartsWithTheNetworkAndCastMediaPlaysUnderTheControllersActions() throws Exception {
        // No network yet: the renderer waits for one.
        Thread.sleep(300);
        // The 300 ms real-time wait gives the service a chance to start on its own; it must still
        // be stopped.
        assertFalse(PlatinumJniProxy.isRunning());
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(PlatinumJniProxy::isRunning);
        assertEquals(DeviceUtils.getDeviceName(app), PlatinumJniProxy.friendlyName);
        String url = "http://127.0.0.1:" + media.getAddress().getPort() + "/v.m3u8";

        // Without metadata nothing opens.
        act(256, url, null);
        assertNull(shadowOf(app).getNextStartedActivity());

        act(256, url, "<DIDL-Lite><item><dc:title>新闻 & 天气</dc:title>"
                + "<upnp:headers>{\"Referer\":\"http://phone/\"}</upnp:headers></item></DIDL-Lite>");
        Intent open = shadowOf(app).getNextStartedActivity();
        PlayActivity play = (PlayActivity) StartScreen.launch(open);
        until(() -> play.videoView.isPlaying());
        assertEquals("新闻 & 天气", play.getTitle().toString());
        // The player's playlist request is what fills referer, so this value comes from the
        // headers in the metadata above.
        assertEquals("http://phone/", referer);
        assertEquals("PLAYING", PlatinumJniProxy.STATE.get("TransportState"));

        act(259, null, null);
        assertFalse(play.videoView.isPlaying());
        assertEquals("PAUSED_PLAYBACK", PlatinumJniProxy.STATE.get("TransportState"));
        // The seek value "0:00:03.000" works out to 3000 ms; the unparseable "three" that follows
        // must leave the position at 3000.
        act(260, "0:00:03.000", null);
        assertEquals(3000, play.videoView.getCurrentPosition());
        act(260, "three", null);
        assertEquals(3000, play.videoView.getCurrentPosition());
        act(258, null, null);
        assertTrue(play.videoView.isPlaying());

        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        act(261, "50", null);
        // Integer arithmetic: with a maximum of 15 the expected volume is 15 * 50 / 100 = 7, and
        // the out-of-range 150 sent next must leave it there.
        assertEquals(audio.getStreamMaxVolume(3) * 50 / 100, audio.getStreamVolume(3));
        act(261, "150", null);
        assertEquals(audio.getStreamMaxVolume(3) * 50 / 100, audio.getStreamVolume(3));
        act(262, "1", null);
        assertTrue(audio.isStreamMute(3));

        act(257, null, null);
        assertTrue(play.isFinishing());
    }
}
