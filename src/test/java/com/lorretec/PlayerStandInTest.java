package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The player stand-ins against media served on loopback, through the first commit's media3 pieces. */
@RunWith(RobolectricTestRunner.class)
public class PlayerStandInTest {
    static final String MASTER = "#EXTM3U\n"
            + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",NAME=\"国语\",LANGUAGE=\"zh\",DEFAULT=YES\n"
            + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",NAME=\"English\",LANGUAGE=\"en\"\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=1280x720,AUDIO=\"a\"\nvod.m3u8\n";
    static final String VOD = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\ns1.ts\n#EXTINF:2.5,\ns2.ts\n#EXT-X-ENDLIST\n";

    HttpServer server;
    String base;
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = path.equals("/master.m3u8") ? MASTER : path.equals("/vod.m3u8") ? VOD : null;
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds (loads finish on their own threads). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            advance(10);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String closedPortUrl() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/x.m3u8";
        }
    }

    @Test
    public void exoPlayerPlaysLoopbackMediaThroughItsStates() throws Exception {
        ExoPlayer player = new ExoPlayer.Builder(context).build();
        List<String> events = new ArrayList<>();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                events.add("state " + state);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                events.add("timeline " + timeline.getWindowCount() + " " + reason);
            }

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                events.add("item " + mediaItem.mediaId);
            }

            @Override
            public void onEvents(Player p, Player.Events e) {
                if (e.contains(Player.EVENT_PLAYBACK_STATE_CHANGED)) {
                    events.add("events");
                }
            }
        });
        player.setMediaItems(List.of(MediaItem.fromUri(base + "master.m3u8")), 0, 0);
        player.prepare();
        player.play();
        until(() -> player.getPlaybackState() == Player.STATE_READY);
        assertEquals(6500, player.getDuration());
        assertEquals(3, player.getCurrentTracks().getGroups().size());
        assertEquals(1280, player.getVideoSize().width);

        long start = player.getCurrentPosition();
        advance(1000);
        assertEquals(start + 1000, player.getCurrentPosition());
        player.setPlaybackParameters(new PlaybackParameters(2f));
        advance(1000);
        assertEquals(start + 3000, player.getCurrentPosition());
        player.pause();
        advance(1000);
        assertEquals(start + 3000, player.getCurrentPosition());
        player.seekTo(5000);
        player.play();
        advance(1000);
        assertEquals(Player.STATE_ENDED, player.getPlaybackState());
        assertEquals(6500, player.getCurrentPosition());
        player.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());

        assertEquals(List.of("timeline 1 0", "item " + base + "master.m3u8", "state 2", "timeline 1 1", "state 3",
                "state 4", "state 1"), events.stream().filter(e -> !e.equals("events")).toList());
        assertTrue(events.contains("events"));
    }

    @Test
    public void analyticsListenerHearsLoadsFormatsDroppedFramesAndErrors() throws Exception {
        ExoPlayer player = new ExoPlayer.Builder(context).build();
        List<String> events = new ArrayList<>();
        player.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onLoadStarted(EventTime t, LoadEventInfo info, MediaLoadData data) {
                events.add("load started");
            }

            @Override
            public void onLoadCompleted(EventTime t, LoadEventInfo info, MediaLoadData data) {
                events.add("load completed " + (info.bytesLoaded > 0));
            }

            @Override
            public void onDownstreamFormatChanged(EventTime t, MediaLoadData data) {
                events.add("format " + data.trackType);
            }

            @Override
            public void onPlaybackStateChanged(EventTime t, int state) {
                events.add("state " + state);
            }

            @Override
            public void onDroppedVideoFrames(EventTime t, int droppedFrames, long elapsedMs) {
                events.add("dropped " + droppedFrames);
            }

            @Override
            public void onLoadError(EventTime t, LoadEventInfo info, MediaLoadData data, java.io.IOException e, boolean canceled) {
                events.add("load error");
            }

            @Override
            public void onPlayerError(EventTime t, PlaybackException error) {
                events.add("error " + error.errorCode);
            }
        });
        player.setMediaItems(List.of(MediaItem.fromUri(base + "vod.m3u8")), 0, 0);
        player.prepare();
        player.play();
        until(() -> player.getPlaybackState() == Player.STATE_READY);
        // The main thread stalls for a second: the frames due meanwhile are dropped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
        player.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.containsAll(List.of("load started", "load completed true", "state 2", "state 3", "dropped 24")));

        player.setMediaItems(List.of(MediaItem.fromUri(base + "missing.m3u8")), 0, 0);
        player.prepare();
        until(() -> player.getPlayerError() != null);
        assertEquals(PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS, player.getPlayerError().errorCode);
        player.setMediaItems(List.of(MediaItem.fromUri(closedPortUrl())), 0, 0);
        player.prepare();
        until(() -> player.getPlayerError() != null);
        assertEquals(PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, player.getPlayerError().errorCode);
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertTrue(events.containsAll(List.of("load error", "error 2004", "error 2001")));
    }
}
