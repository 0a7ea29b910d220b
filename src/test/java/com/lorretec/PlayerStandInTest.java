/*
 * Plays two HLS playlists from a JDK HttpServer on a loopback port through the player libraries
 * the app uses, and records their callbacks. One test runs ExoPlayer through its states and
 * positions, and another checks analytics events and the error codes for a 404 and a closed port.
 * Others cover a media session answering a controller; VideoView, IjkMediaPlayer and AliPlayer;
 * and DRM, bandwidth and download listeners. A server is started before and stopped after each
 * test. until() polls the main looper and sleeps in real time, because loads finish on other
 * threads.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Clock;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.scheduler.Requirements;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.session.MediaController;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;
import androidx.media3.session.SessionResult;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.source.UrlSource;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;
import xyz.doikki.videoplayer.player.VideoView;

/** The player stand-ins against media served on loopback, through the first commit's media3 pieces. */
@RunWith(RobolectricTestRunner.class)
public class PlayerStandInTest {
    /**
     * A master playlist with two audio renditions, zh as default and en, and one 1280x720 variant
     * that points at VOD. That gives the three track groups the exo test counts.
     */
    static final String MASTER = "#EXTM3U\n"
            + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",NAME=\"国语\",LANGUAGE=\"zh\",DEFAULT=YES\n"
            + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",NAME=\"English\",LANGUAGE=\"en\"\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=1280x720,AUDIO=\"a\"\nvod.m3u8\n";
    /**
     * Two segments of 4.0 s and 2.5 s, so every player reports a 6500 ms duration.
     */
    static final String VOD = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\ns1.ts\n#EXTINF:2.5,\ns2.ts\n#EXT-X-ENDLIST\n";

    HttpServer server;
    String base;
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the one actually bound is read back when the
        // base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Only the two playlist paths are known; any other path gets a 404 with no body.
            String body = path.equals("/master.m3u8") ? MASTER : path.equals("/vod.m3u8") ? VOD : null;
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no response body; known paths send their
            // exact byte count.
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
        // At most 500 rounds of 10 ms looper time, which is 5,000 ms, each followed by a 10 ms
        // real sleep so loader threads can deliver results.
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
        // The socket is closed when the try block ends, so the returned URL names a port this test
        // no longer listens on; tests use it to get connection failures.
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
        // Start index 0 at position 0; the listener records every callback in arrival order.
        player.setMediaItems(List.of(MediaItem.fromUri(base + "master.m3u8")), 0, 0);
        player.prepare();
        player.play();
        until(() -> player.getPlaybackState() == Player.STATE_READY);
        // 4.0 s + 2.5 s of segments gives a duration of 6500 ms.
        assertEquals(6500, player.getDuration());
        assertEquals(3, player.getCurrentTracks().getGroups().size());
        assertEquals(1280, player.getVideoSize().width);

        // Position moves only as looper time runs. It gains 1000 ms at 1x, then 2000 ms in one
        // second at 2x, for start + 3000, and does not move while paused.
        long start = player.getCurrentPosition();
        advance(1000);
        assertEquals(start + 1000, player.getCurrentPosition());
        player.setPlaybackParameters(new PlaybackParameters(2f));
        advance(1000);
        assertEquals(start + 3000, player.getCurrentPosition());
        player.pause();
        advance(1000);
        assertEquals(start + 3000, player.getCurrentPosition());
        // From 5000 ms at 2x, one second would reach 7000 ms, past the 6500 ms end, so playback
        // ends and the position stops at 6500.
        player.seekTo(5000);
        player.play();
        advance(1000);
        assertEquals(Player.STATE_ENDED, player.getPlaybackState());
        assertEquals(6500, player.getCurrentPosition());
        player.stop();
        // Runs the stop's queued work so the idle state and its callback arrive before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());

        // The order of states is buffering (2), ready (3), ended (4), idle (1). The first timeline
        // change has reason 0 (playlist changed) and the second reason 1 (source update). The
        // "events" markers are left out of the order check, so only their presence is tested.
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
        // The pause and the idles deliver the queued analytics callbacks before the list is
        // checked; its contents serve as the failure message.
        player.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.containsAll(List.of("load started", "load completed true", "state 2", "state 3", "dropped 24")));

        // A path the server does not know returns 404, which surfaces as
        // ERROR_CODE_IO_BAD_HTTP_STATUS, code 2004.
        player.setMediaItems(List.of(MediaItem.fromUri(base + "missing.m3u8")), 0, 0);
        player.prepare();
        until(() -> player.getPlayerError() != null);
        assertEquals(PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS, player.getPlayerError().errorCode);
        // A port with no listener gives ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, code 2001, and
        // leaves the player idle.
        player.setMediaItems(List.of(MediaItem.fromUri(closedPortUrl())), 0, 0);
        player.prepare();
        until(() -> player.getPlayerError() != null);
        assertEquals(PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, player.getPlayerError().errorCode);
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertTrue(events.containsAll(List.of("load error", "error 2004", "error 2001")));
    }

    @Test
    public void sessionAnswersControllerCommandsAsBundles() throws Exception {
        ExoPlayer player = new ExoPlayer.Builder(context).build();
        SessionCommand greet = new SessionCommand("greet", Bundle.EMPTY);
        List<String> seen = new ArrayList<>();
        // The id "s" shows up as the session id in the token the controller connects with.
        // onConnect makes the "greet" command available to every controller.
        MediaSession session = new MediaSession.Builder(context, player).setId("s").setCallback(new MediaSession.Callback() {
            @Override
            public MediaSession.ConnectionResult onConnect(MediaSession s, MediaSession.ControllerInfo controller) {
                return new MediaSession.ConnectionResult.AcceptedResultBuilder(s)
                        .setAvailableSessionCommands(new SessionCommands(java.util.Set.of(greet))).build();
            }

            @Override
            public void onDisconnected(MediaSession s, MediaSession.ControllerInfo controller) {
                seen.add("disconnected " + controller.getPackageName());
            }
        }).build();
        com.lorretec.ListenableFuture<MediaController> connecting = new MediaController.Builder(context, session.getToken()).buildAsync();
        // Connecting completes asynchronously, so the future is polled before get() is called.
        until(connecting::isDone);
        MediaController controller = connecting.get();
        assertEquals("s", controller.getConnectedToken().sessionId);
        assertTrue(controller.getAvailableSessionCommands().contains(greet));

        // A command the callback does not handle is answered "not supported".
        com.lorretec.ListenableFuture<SessionResult> answer = controller.sendCustomCommand(greet, Bundle.EMPTY);
        until(answer::isDone);
        assertEquals(SessionResult.RESULT_ERROR_NOT_SUPPORTED, answer.get().resultCode);

        // Items travel as Bundles; one without a URL is refused and the playlist stays as it was.
        controller.setMediaItems(List.of(MediaItem.fromUri(base + "vod.m3u8")), 0, 2000);
        until(() -> player.getCurrentMediaItem() != null);
        controller.setMediaItems(List.of(new MediaItem("no-url", null, androidx.media3.common.MediaMetadata.EMPTY)), 0, 0);
        // Gives the refused command time to reach the session before the playlist is checked.
        advance(100);
        assertEquals(base + "vod.m3u8", player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(2000, player.getCurrentPosition());
        controller.prepare();
        controller.play();
        until(player::isPlaying);
        // Track preferences pass straight through to the session's player.
        controller.setTrackSelectionParameters(new TrackSelectionParameters("en", null));
        assertEquals("en", player.getTrackSelectionParameters().preferredAudioLanguage);

        // The session asks the controller, whose default answer comes back the same way.
        com.lorretec.ListenableFuture<SessionResult> back = session.sendCustomCommand(session.getConnectedControllers().get(0), greet, Bundle.EMPTY);
        until(back::isDone);
        assertEquals(SessionResult.RESULT_ERROR_NOT_SUPPORTED, back.get().resultCode);
        // Releasing the session disconnects the controller, and onDisconnected reports it with the
        // app's package name.
        session.release();
        until(() -> !controller.isConnected());
        assertEquals(List.of("disconnected " + context.getPackageName()), seen);
    }

    @Test
    public void videoViewIjkAndAliyunPlayAndReportTheirStates() throws Exception {
        VideoView videoView = new VideoView(context);
        List<Integer> states = new ArrayList<>();
        // Each state change is appended, so the assert below checks the full sequence of states.
        videoView.addOnStateChangeListener(states::add);
        videoView.setUrl(base + "vod.m3u8");
        videoView.start();
        until(videoView::isPlaying);
        assertEquals(6500, videoView.getMediaPlayer().getDuration());
        videoView.pause();
        // Seeking to 6000 ms, then one second of play, runs past the 6500 ms end, which adds the
        // completed state after playing.
        videoView.seekTo(6000);
        videoView.resume();
        advance(1000);
        assertEquals(List.of(VideoView.STATE_PREPARING, VideoView.STATE_PREPARED, VideoView.STATE_PLAYING,
                VideoView.STATE_PAUSED, VideoView.STATE_PLAYING, VideoView.STATE_PLAYBACK_COMPLETED), states);
        // Switching to an address with no listener and replaying must end in the error state.
        videoView.setUrl(closedPortUrl());
        videoView.replay(true);
        until(() -> videoView.getCurrentPlayState() == VideoView.STATE_ERROR);

        IjkMediaPlayer ijk = new IjkMediaPlayer(context);
        List<String> ijkEvents = new ArrayList<>();
        ijk.setOnPreparedListener(mp -> ijkEvents.add("prepared"));
        ijk.setOnCompletionListener(mp -> ijkEvents.add("completed"));
        ijk.setDataSource(base + "master.m3u8", null);
        ijk.prepareAsync();
        // The prepared callback is the first event, so a non-empty list means preparation
        // finished.
        until(() -> !ijkEvents.isEmpty());
        IjkTrackInfo[] tracks = ijk.getTrackInfo();
        // Track 1 is the English audio rendition and track 2 the video.
        assertEquals(IjkTrackInfo.MEDIA_TRACK_TYPE_AUDIO, tracks[1].getTrackType());
        assertEquals("en", tracks[1].getLanguage());
        assertEquals(IjkTrackInfo.MEDIA_TRACK_TYPE_VIDEO, tracks[2].getTrackType());
        ijk.start();
        // 7000 ms of looper time is longer than the 6500 ms media, so completion follows
        // preparation.
        advance(7000);
        assertEquals(List.of("prepared", "completed"), ijkEvents);

        AliPlayer ali = AliPlayerFactory.createAliPlayer(context);
        List<String> aliEvents = new ArrayList<>();
        ali.setOnErrorListener((code, message) -> aliEvents.add("error " + code));
        // On prepare, the first track's audio language is recorded, which is zh for the master
        // playlist.
        ali.setOnPreparedListener(() -> aliEvents.add("prepared " + ali.getMediaInfo().getTrackInfos().get(0).audioLang));
        UrlSource source = new UrlSource();
        source.setUri(base + "master.m3u8");
        ali.setDataSource(source);
        ali.prepare();
        until(() -> !aliEvents.isEmpty());
        // The same source object is reused with a path the server answers with 404; that prepare
        // must report an error instead of preparing.
        source.setUri(base + "gone.m3u8");
        ali.setDataSource(source);
        ali.prepare();
        until(() -> aliEvents.size() == 2);
        assertEquals(List.of("prepared zh", "error 2004"), aliEvents);
    }

    @Test
    public void drmDownloadAndBandwidthListenersHearTheirEvents() throws Exception {
        // The analytics collector is used here only as a DRM event listener, with callbacks posted
        // on the main looper.
        DefaultAnalyticsCollector collector = new DefaultAnalyticsCollector(Clock.DEFAULT, Looper.getMainLooper());
        List<String> events = new ArrayList<>();
        collector.addListener(new AnalyticsListener() {
            @Override
            public void onDrmSessionAcquired(EventTime t, int state) {
                events.add("acquired " + state);
            }

            @Override
            public void onDrmKeysLoaded(EventTime t) {
                events.add("keys loaded");
            }

            @Override
            public void onDrmSessionReleased(EventTime t) {
                events.add("released");
            }
        });
        // Window index 0 and no media period; events go through a main-looper handler, so the
        // advance below delivers them.
        DrmSessionEventListener.EventDispatcher drm = new DrmSessionEventListener.EventDispatcher(0, null);
        drm.addEventListener(new Handler(Looper.getMainLooper()), collector);
        // STATE_OPENED_WITH_KEYS is 4, which is why the first entry reads "acquired 4".
        drm.drmSessionAcquired(DrmSession.STATE_OPENED_WITH_KEYS);
        drm.drmKeysLoaded();
        drm.drmSessionReleased();
        advance(10);
        assertEquals(List.of("acquired 4", "keys loaded", "released"), events);

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        DefaultBandwidthMeter meter = new DefaultBandwidthMeter.Builder(context).build();
        // An Ethernet network is reported as connected, and the broadcast makes the meter take the
        // new network type into its estimate.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        advance(10);
        assertEquals(10_000_000, meter.getBitrateEstimate());

        File dir = Files.createTempDirectory("downloads").toFile();
        DownloadManager downloads = new DownloadManager(context, new DefaultDataSource.Factory(context), dir);
        List<String> seen = new ArrayList<>();
        downloads.addListener(new DownloadManager.Listener() {
            @Override
            public void onDownloadChanged(DownloadManager m, Download download, Exception e) {
                seen.add(download.id + " " + download.state);
            }

            @Override
            public void onRequirementsStateChanged(DownloadManager m, Requirements r, int notMet) {
                seen.add("not met " + notMet);
            }

            @Override
            public void onWaitingForRequirements(DownloadManager m) {
                seen.add("waiting");
            }
        });
        // Downloads may run only while a network is available; the first callback reports no unmet
        // requirements (0).
        downloads.setRequirements(new Requirements(Requirements.NETWORK));
        downloads.addDownload("vod", android.net.Uri.parse(base + "vod.m3u8"));
        until(() -> seen.contains("vod " + Download.STATE_COMPLETED));
        // The finished download holds exactly the VOD playlist text under a file named after its
        // id.
        assertEquals(VOD, new String(Files.readAllBytes(new File(dir, "vod").toPath()), StandardCharsets.UTF_8));
        // Removing the network makes the NETWORK requirement (1) unmet. The next download stays
        // queued (state 0) and the manager reports it is waiting.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        advance(10);
        downloads.addDownload("later", android.net.Uri.parse(base + "vod.m3u8"));
        // Download states run queued (0), downloading (2) and completed (3) for "vod", before the
        // network loss shows up.
        assertEquals(List.of("not met 0", "vod 0", "vod 2", "vod 3", "not met 1", "later 0", "waiting"), seen);
    }
}
