package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.github.tvbox.osc.StartScreen;
import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.github.tvbox.osc.ui.activity.PlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.SiteServer;

/** The play screen and the detail page's player, each job from the detail page of the site server's videos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class PlaybackTest {
    final Application app = RuntimeEnvironment.getApplication();
    SiteServer server;

    @Before
    public void setUp() throws Exception {
        server = SiteServer.start(new File("src/test/resources/play"));
        AppUtils.putString("api_url", server.url("/config.json"));
        ApiConfig.get().loadConfig(false, new ApiConfig.LoadConfigCallback() {
            public void success() {
            }

            public void error(String msg) {
            }
        });
        until(() -> !ApiConfig.get().getParseBeanList().isEmpty());
    }

    @After
    public void tearDown() {
        server.stop();
        ApiConfig.release();
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            advance(50);
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    DetailActivity detail(String id) throws Exception {
        DetailActivity detail = (DetailActivity) StartScreen.launch(new Intent(app, DetailActivity.class).putExtra("id", id).putExtra("sourceKey", "demo"));
        until(() -> detail.mGridView.getChildCount() > 0);
        return detail;
    }

    /** A click on the episode in the detail page opens the play screen with it. */
    PlayActivity play(String id, int episode) throws Exception {
        DetailActivity detail = detail(id);
        detail.mGridView.getChildAt(episode).performClick();
        PlayActivity play = (PlayActivity) StartScreen.launch(shadowOf(detail).getNextStartedActivity());
        until(() -> play.videoView.isPlaying());
        return play;
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void playsEpisodesInTurn() throws Exception {
        PlayActivity play = play("1", 0);
        assertEquals("剧一 第1集", play.controller.titleView.getText().toString());
        assertEquals(View.GONE, play.tipLayout.getVisibility());
        play.controller.performClick();
        assertEquals(View.VISIBLE, play.controller.findViewById(com.XNF5015.osd.R.id.bottom_container).getVisibility());
        advance(5000);
        assertEquals(View.GONE, play.controller.findViewById(com.XNF5015.osd.R.id.bottom_container).getVisibility());
        play.controller.findViewById(com.XNF5015.osd.R.id.tv_prev).performClick();
        assertEquals("已经是第一集了!", lastToast());
        play.controller.findViewById(com.XNF5015.osd.R.id.tv_next).performClick();
        until(() -> play.videoView.isPlaying());
        assertEquals("剧一 第2集", play.controller.titleView.getText().toString());
        // At its end the last episode says so and the screen closes.
        until(play::isFinishing);
        assertEquals("已经是最后一集了!", lastToast());
    }
}
