/*
 * Drives the play screen's danmaku end to end under Robolectric. setUp starts a loopback HTTP
 * server that picks its answer by path suffix, then launches the play activity and keeps its
 * danmaku view. Each test passes a source URL through the activity's danmu value and waits until
 * the view's handler has started. It then moves the main looper's clock forward, draws the whole
 * window to a PNG and checks the list the view reports as visible. Tests that play video set a
 * playlist on the video view first, so the danmaku can be checked against the player's position.
 */
package com.github.tvbox.osc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.hardware.display.DisplayManagerGlobal;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DisplayInfo;
import android.view.MotionEvent;
import android.view.View;

import com.github.tvbox.osc.ui.activity.PlayActivity;
import com.lorretec.ApiConfig;
import com.lorretec.Danmaku;
import com.lorretec.DanmakuCollection;
import com.lorretec.DanmakuList;
import com.lorretec.IDanmakuView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import master.flame.danmaku.ui.widget.DanmakuView;

/** Danmaku on the play screen: a site's danmaku XML served on loopback, loaded, drawn, kept in step, tapped. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class DanmakuTest {
    /**
     * In each p attribute the first field is the time in seconds and the second the type; the
     * fourth is the colour in decimal RGB. For example 16711680 is 0xFF0000, which the load test
     * expects as 0xFFFF0000 once full alpha is added.
     */
    static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><i><chatid>1</chatid>"
            + "<d p=\"1.0,1,25,16777215,0,0,0,0\">右到左</d>"
            + "<d p=\"1.0,4,25,16711680,0,0,0,0\">底部</d>"
            + "<d p=\"1.0,5,25,65280,0,0,0,0\">顶部</d>"
            + "<d p=\"1.0,6,25,255,0,0,0,0\">左到右</d>"
            + "<d p=\"30.0,1,25,16777215,0,0,0,0\">三十秒</d>"
            + "<d p=\"2.0,7,25,0,0,0,0,0\">[0,0,\"1-1\",4.5,\"x\"]</d>"
            + "<d p=\"x,1,25,0,0,0,0,0\">坏</d></i>";
    /** Two scrolling ones at the same time. */
    static final String PAIR = "<i><d p=\"1.0,1,25,16777215,0,0,0,0\">甲</d><d p=\"1.0,1,25,16777215,0,0,0,0\">乙乙乙乙</d></i>";
    /** A short scrolling one, then a long one that scrolls faster. */
    static final String CHASE = "<i><d p=\"1.0,1,25,16777215,0,0,0,0\">甲</d><d p=\"2.0,1,25,16777215,0,0,0,0\">乙乙乙乙乙乙乙乙乙乙乙乙乙乙乙乙</d></i>";
    /**
     * Two segments of 40 s and 20 s make a 60 s finished playlist, so a seek to 30000 ms lands
     * inside it; the segment paths fall through to the server's default body.
     */
    static final String VOD = "#EXTM3U\n#EXT-X-TARGETDURATION:40\n#EXTINF:40.0,\ns1.ts\n#EXTINF:20.0,\ns2.ts\n#EXT-X-ENDLIST\n";

    /**
     * A new server is started for each test and stopped in tearDown; base carries its port.
     */
    HttpServer server;
    String base;
    PlayActivity activity;
    DanmakuView view;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The pair.xml and chase.xml checks must come before the generic .xml one, which would
            // also match them; any other path, such as other.txt, gets a body that is not XML.
            byte[] body = (path.endsWith("pair.xml") ? PAIR : path.endsWith("chase.xml") ? CHASE : path.endsWith(".xml") ? XML : path.endsWith(".m3u8") ? VOD : "not xml").getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent as the content length before the bytes are written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Launching through StartScreen.launch hands the activity a parceled copy of the intent
        // and runs its pending main-thread work.
        activity = (PlayActivity) StartScreen.launch(new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class));
        view = activity.controller.getDanMakuView();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Gives the condition up to 500 rounds, each moving looper time 10 ms and sleeping 10 ms of
     * real time, so replies from the server's threads can arrive; the final assert fails the test
     * if it never holds.
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            advance(10);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * idleFor runs the main looper's due tasks while moving its clock forward by ms.
     */
    static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The play flow hands over the episode's danmaku; the danmaku run from the sync task on. */
    void loadDanmaku(String source) throws InterruptedException {
        // Setting the value is what starts the load; the wait ends once the view's handler exists
        // and reports it has started.
        activity.danmu.setValue(source);
        until(() -> view.handler != null && view.handler.isStarted);
    }

    /** Draws the screen (saved as a PNG) and returns what the danmaku view showed. */
    List<Danmaku> drawScreen(String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The whole decor view is drawn, so the PNG shows the player with its danmaku layer.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open.
        File file = new File("target/" + png);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The visible list is read after the draw and cast to DanmakuList to reach its items.
        return ((DanmakuList) view.getCurrentVisibleDanmakus()).items;
    }

    /**
     * Returns the first shown danmaku of that type, or null; the tests expect at most one of each
     * type on screen.
     */
    static Danmaku ofType(List<Danmaku> shown, int type) {
        for (Danmaku danmaku : shown) if (danmaku.getType() == type) return danmaku;
        return null;
    }

    @Test
    public void loadReadsEachKindAndLeavesOutWhatItCannotDraw() throws Exception {
        loadDanmaku(base + "danmu.xml");
        // host.danmakus holds everything the load parsed, shown or not.
        List<Danmaku> loaded = view.handler.host.danmakus.items;
        List<String> kinds = new ArrayList<>();
        for (Danmaku danmaku : loaded) kinds.add(danmaku.getType() + " " + danmaku.text + " " + danmaku.time);
        // Time order; the positioned (7) and malformed entries are left out.
        assertEquals(List.of("1 右到左 1000", "4 底部 1000", "5 顶部 1000", "6 左到右 1000", "1 三十秒 30000"), kinds);
        // Index 1 is the type 4 entry, whose colour 16711680 (0xFF0000) comes back with full
        // alpha.
        assertEquals(0xFFFF0000, loaded.get(1).textColor);
        assertTrue(ApiConfig.get().hasDanMu);
        assertEquals(List.of("弹幕：关"), StartScreen.visibleTexts(activity.controller.getDanmuSwitchTextView()));

        // An answer that is not danmaku XML gives none; an empty source hides the switch.
        loadDanmaku(base + "other.txt");
        // other.txt gets the non-XML body, so the earlier list is replaced by an empty one.
        assertTrue(view.handler.host.danmakus.isEmpty());
        activity.danmu.setValue("");
        assertEquals(View.GONE, activity.controller.getDanmuSwitchTextView().getVisibility());
        assertFalse(ApiConfig.get().hasDanMu);
    }

    @Test
    public void drawPutsEachKindWhereItGoesAndDropsItWhenItsTimeIsPast() throws Exception {
        loadDanmaku(base + "danmu.xml");
        // The switch starts off, so a loaded source still draws nothing.
        assertTrue(drawScreen("danmaku-hidden.png").isEmpty());
        activity.controller.getDanmuSwitchTextView().performClick();
        assertEquals("弹幕：开", activity.controller.getDanmuSwitchTextView().getText().toString());
        advance(3000);
        List<Danmaku> shown = drawScreen("danmaku.png");
        // At about 3 s the four entries due at 1 s show; the 30 s one is not due yet.
        assertEquals(4, shown.size());
        float width = view.getWidth(), height = view.getHeight();
        Danmaku rightToLeft = ofType(shown, 1), leftToRight = ofType(shown, 6), top = ofType(shown, 5), bottom = ofType(shown, 4);
        // Scrolling ones move in from their edge, about a seventh of the way after 2 of their 14 s.
        assertTrue(rightToLeft.getLeft() > width * 0.7f && rightToLeft.getLeft() < width * 0.9f);
        assertTrue(leftToRight.getRight() > width * 0.1f && leftToRight.getRight() < width * 0.3f);
        // Both scrolling kinds are laid in the same first row, so their tops match.
        assertEquals(leftToRight.getTop(), rightToLeft.getTop(), 0.01f);
        // The top kind is centred: its left edge is half the width left over beside its text.
        assertEquals((width - top.paintWidth) / 2, top.getLeft(), 0.01f);
        assertTrue(top.getTop() < height / 10);
        // The bottom kind sits with its lower edge 8 px above the view's bottom.
        assertEquals(height - 8, bottom.getBottom(), 0.01f);

        // Fixed ones stay 3.8 s; the scrolling ones leave after their 14 s.
        advance(2000);
        shown = drawScreen("danmaku-5s.png");
        assertEquals(2, shown.size());
        // The same instance stays in the visible list from frame to frame.
        assertSame(rightToLeft, ofType(shown, 1));
        // About 17 s is past 1 + 14 = 15 s for the scrolling ones, and the 30 s entry is still not
        // due.
        advance(12000);
        assertTrue(drawScreen("danmaku-17s.png").isEmpty());
    }

    @Test
    public void danmakuStartAtThePlayerPositionAndFollowItsPausesAndSeeks() throws Exception {
        activity.controller.getDanmuSwitchTextView().performClick();
        activity.videoView.setUrl(base + "vod.m3u8");
        activity.videoView.start();
        until(activity.videoView::isPlaying);
        advance(1500);
        loadDanmaku(base + "danmu.xml");
        // The danmaku are loaded 1.5 s into playback but start from the player's position, within
        // 50 ms.
        assertEquals(activity.videoView.getCurrentPosition(), view.handler.position(), 50);

        activity.videoView.pause();
        long paused = view.handler.position();
        advance(2000);
        // While the video is paused the handler's position does not move over 2 s.
        assertEquals(paused, view.handler.position());

        activity.videoView.seekTo(30000);
        activity.videoView.resume();
        advance(500);
        // After the seek to 30 s and 500 ms of playing, the handler follows the player, so the 30
        // s entry is on screen.
        assertEquals(activity.videoView.getCurrentPosition(), view.handler.position(), 50);
        List<Danmaku> shown = drawScreen("danmaku-30s.png");
        assertEquals("三十秒", ofType(shown, 1).text);
    }

    @Test
    public void aSeekWhilePlayingMovesTheDanmakuAndKeepsScrollingOnesApart() throws Exception {
        activity.controller.getDanmuSwitchTextView().performClick();
        activity.videoView.setUrl(base + "vod.m3u8");
        activity.videoView.start();
        until(activity.videoView::isPlaying);
        loadDanmaku(base + "pair.xml");
        // The seek bar's move: the danmaku go with the playing video and lay both on screen apart.
        activity.controller.controlHolder.seekTo(4000);
        advance(500);
        assertEquals(activity.videoView.getCurrentPosition(), view.handler.position(), 50);
        List<Danmaku> shown = drawScreen("danmaku-seek.png");
        assertEquals(2, shown.size());
        // Two scrolling entries due at the same time are put in different rows.
        assertTrue(shown.get(0).getTop() != shown.get(1).getTop());
    }

    @Test
    public void aLongCommentDoesNotRunIntoTheShortSlowerOneBeforeIt() throws Exception {
        activity.controller.getDanmuSwitchTextView().performClick();
        loadDanmaku(base + "chase.xml");
        // The long one comes on screen just behind the short one, clear of it then.
        advance(2500);
        // Only the saved frame matters here; its PNG is overwritten by the next draw under the
        // same name.
        drawScreen("danmaku-chase.png");
        // Faster, it would have caught up with the short one by now.
        advance(5500);
        List<Danmaku> shown = drawScreen("danmaku-chase.png");
        assertEquals(2, shown.size());
        Danmaku a = shown.get(0), b = shown.get(1);
        // The bounding boxes of the two entries must not overlap.
        assertFalse(RectF.intersects(new RectF(a.getLeft(), a.getTop(), a.getRight(), a.getBottom()),
                new RectF(b.getLeft(), b.getTop(), b.getRight(), b.getBottom())));
    }

    @Test
    public void tapReturnsTheDanmakuUnderItAndFramesFollowTheDisplayRate() throws Exception {
        // A 120 Hz display: the danmaku frames come every 8 ms.
        DisplayInfo display = new DisplayInfo(DisplayManagerGlobal.getInstance().getDisplayInfo(0));
        display.refreshRateOverride = 120;
        // The display change goes through the shadow's changeDisplay by reflection, with the 120
        // Hz override set on a copy of display 0's info.
        ReflectionHelpers.callInstanceMethod(Shadow.extract(DisplayManagerGlobal.getInstance()), "changeDisplay",
                ClassParameter.from(int.class, 0), ClassParameter.from(DisplayInfo.class, display));
        activity.controller.getDanmuSwitchTextView().performClick();
        loadDanmaku(base + "danmu.xml");
        // At 120 Hz a frame lasts 1000 / 120 = 8.33 ms, kept as 8.
        assertEquals(8, view.handler.frameInterval);
        assertEquals(33, view.handler.refreshDelay);
        // At about 3 s the top entry, on from 1 s for 3.8 s, is still shown.
        advance(3000);
        Danmaku top = ofType(drawScreen("danmaku-tap.png"), 5);

        List<Object> taps = new ArrayList<>();
        view.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            public boolean onDanmakuViewClick(IDanmakuView danmakuView) {
                // A tap on empty space reports the view itself.
                return taps.add(danmakuView);
            }

            public boolean onDanmakuLongClick(DanmakuCollection danmakus) {
                return false;
            }

            public boolean onDanmakuClick(DanmakuCollection danmakus) {
                // A tap on danmaku reports the items under it.
                return taps.addAll(((DanmakuList) danmakus).items);
            }
        });
        // The tap lands a little below the top entry's bottom edge, by half of view.getXOff(), and
        // is still expected to hit it.
        tap((top.getLeft() + top.getRight()) / 2, top.getBottom() + view.getXOff() / 2);
        // Nothing is drawn at the centre at this time, so this tap goes to the view.
        tap(view.getWidth() / 2f, view.getHeight() / 2f);
        // The order shows the danmaku tap first and the view tap second.
        assertEquals(List.of(top, view), taps);
    }

    void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up use the same point, 50 ms apart, dispatched straight to the danmaku view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
