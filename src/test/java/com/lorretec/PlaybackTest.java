/*
 * Drives the detail page, its embedded player and the play screen in Robolectric against a local
 * site server built from test resources. setUp points the api_url setting at that server, waits
 * until the parsers have loaded and empties the watch history; tearDown undoes all three. detail()
 * opens a title and waits for its episode grid. play() taps an episode, pauses the page beneath
 * and waits until the launched play screen is playing. Tests then tap controller buttons, read
 * toasts and dialog rows, and check titles, speeds, positions and what a reopened title brings
 * back. The last tests call the site failover handler and a media data reader directly.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.StartScreen;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.github.tvbox.osc.ui.activity.HistoryActivity;
import com.github.tvbox.osc.ui.activity.PlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.SiteServer;

/**
 * The play screen and the detail page's player, each job from the detail page of the site server's
 * videos: 剧一 plays from HLS playlists with two audio tracks, 剧二's flag needs a parser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class PlaybackTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server is started for every test and stopped in tearDown, so no state served by it
     * carries between tests.
     */
    SiteServer server;

    @Before
    public void setUp() throws Exception {
        server = SiteServer.start(new File("src/test/resources/play"));
        AppUtils.putString("api_url", server.url("/config.json"));
        // Both callbacks are empty, so nothing here signals when loading ends; the wait below is
        // what makes later steps see a loaded config.
        ApiConfig.get().loadConfig(false, new ApiConfig.LoadConfigCallback() {
            public void success() {
            }

            public void error(String msg) {
            }
        });
        // A non-empty parser list is taken as the sign the config has arrived; the
        // parser-dependent tests rely on it.
        until(() -> !ApiConfig.get().getParseBeanList().isEmpty());
        // A title's record brings back its episode and settings: each test starts without one.
        AppDatabase.get().getHistoryDao().deleteAll();
    }

    @After
    public void tearDown() {
        AppDatabase.get().getHistoryDao().deleteAll();
        server.stop();
        ApiConfig.release();
    }

    /**
     * Polls up to 800 rounds, each running 50 ms of main-looper time and sleeping 5 ms of real
     * time. That is at most 40,000 ms of looper time. The real sleep gives background threads,
     * such as network loads, time to post their results. The closing assert fails the test if the
     * condition never held.
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            advance(50);
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void advance(long ms) {
        // idleFor runs every main-looper task due within the given span and moves the looper clock
        // forward by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Holds the controller of the most recently opened detail page; play() and several tests
     * pause, stop or restart the page through it, and each detail() call replaces it.
     */
    ActivityController<DetailActivity> detailScreen;

    DetailActivity detail(String id) throws Exception {
        return detail(id, false);
    }

    DetailActivity detail(String id, boolean needResearch) throws Exception {
        // setup() takes the activity through create, start and resume. The extras pick the title
        // by id, fix the site as "demo" and say whether the page must search again.
        detailScreen = Robolectric.buildActivity(DetailActivity.class, new Intent(app, DetailActivity.class).putExtra("id", id)
                .putExtra("sourceKey", "demo").putExtra("NeedResearch", needResearch)).setup();
        DetailActivity detail = detailScreen.get();
        // The page is usable only once the episode grid has children; play() taps them by index.
        until(() -> detail.mGridView.getChildCount() > 0);
        return detail;
    }

    /** A click on the episode in the detail page opens the play screen with it, over the page. */
    PlayActivity play(DetailActivity detail, int episode) throws Exception {
        detail.mGridView.getChildAt(episode).performClick();
        // Pausing and stopping the page mimics the play screen covering it; the restart().resume()
        // calls in tests bring it back.
        detailScreen.pause().stop();
        // The tap only records an intent on the shadow; StartScreen.launch is what actually
        // creates the play screen from it.
        PlayActivity play = (PlayActivity) StartScreen.launch(shadowOf(detail).getNextStartedActivity());
        until(() -> play.videoView.isPlaying());
        return play;
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Gives the click's posted work 10 ms of looper time to run before the caller checks
        // anything.
        advance(10);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void toast(String text) throws InterruptedException {
        // Waits for the latest toast to carry exactly this text, so a toast shown earlier does not
        // end the wait early.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The rows of the dialog that shows, after a click on one of them when row >= 0. */
    static List<String> dialog(int row) {
        // Lets the dialog appear before it is read. Rows are collected before the click, because
        // the click may close the dialog.
        advance(10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> rows = StartScreen.visibleTexts(dialog.findViewById(R.id.list));
        if (row >= 0) {
            ((RecyclerView) dialog.findViewById(R.id.list)).getLayoutManager().findViewByPosition(row).findViewById(R.id.tvName).performClick();
            advance(10);
        }
        return rows;
    }

    /** The media's audio tracks, the playing one marked. */
    static void assertAudioRows(List<String> rows) {
        // The first row only has to end with the track, because its prefix marks it as playing.
        // The second must match exactly, since it carries no mark.
        assertTrue(rows.get(0).endsWith(" 0 : zh : 国语"));
        assertEquals("1 : en : English", rows.get(1));
    }

    @Test
    public void playsEpisodesInTurnAndLoops() throws Exception {
        // Episode index 0 is the first episode, shown as "剧一 第1集".
        PlayActivity play = play(detail("1"), 0);
        assertEquals("剧一 第1集", play.controller.titleView.getText().toString());
        assertEquals(View.GONE, play.tipLayout.getVisibility());
        assertEquals(View.GONE, play.videoView.coverView.getVisibility());
        // Tapping the controller shows the bottom bar with focus on play; after 5 s without input
        // the bar hides again.
        play.controller.performClick();
        advance(10);
        assertEquals(View.VISIBLE, play.controller.findViewById(R.id.bottom_container).getVisibility());
        assertTrue(play.controller.findViewById(R.id.tv_play).isFocused());
        advance(5000);
        assertEquals(View.GONE, play.controller.findViewById(R.id.bottom_container).getVisibility());
        click(play.controller, R.id.tv_prev);
        // Previous on the first episode only shows a toast and stays put.
        toast("已经是第一集了!");
        // Loop is turned on, which the label and toast confirm, and then off again, so the end of
        // episode 1 moves on to episode 2 instead of repeating.
        click(play.controller, R.id.tv_loop);
        assertEquals("循环开", text(play.controller, R.id.tv_loop));
        toast("为您循环播放第1集");
        click(play.controller, R.id.tv_loop);
        // At its end the episode goes on with the next one.
        until(() -> "剧一 第2集".equals(play.controller.titleView.getText().toString()) && play.videoView.isPlaying());
        click(play.controller, R.id.tv_next);
        // Next on the last episode shows a toast and then finishes the play screen.
        toast("已经是最后一集了!");
        assertTrue(play.isFinishing());
    }

    @Test
    public void resumesAndSkipsIntroAndOutro() throws Exception {
        DetailActivity detail = detail("1");
        PlayActivity play = play(detail, 0);
        // Plays at least 3 s so the position is saved before the page is brought back.
        until(() -> play.videoView.getCurrentPosition() >= 3000);
        play.videoView.pause();
        detailScreen.restart().resume();
        // The page draws its list again before a tap.
        advance(10);
        // Reopening the same episode from the page resumes at the saved position instead of 0.
        PlayActivity again = play(detail, 0);
        assertTrue(again.videoView.getCurrentPosition() >= 3000);
        // Setting the intro at the current point labels it "片头 3秒", matching the position of at
        // least 3 s reached above.
        click(again.controller, R.id.tv_start_set);
        assertEquals("片头 3秒", text(again.controller, R.id.tv_skip_start));
        click(again.controller, R.id.tv_end_set);
        // An outro set this early is rejected with a toast, and the stored "et" value stays 0.
        toast("触发误操作，当前一定不是片尾的合理时间");
        assertEquals(0, again.playerConfig.optInt("et"));
        // A long press resets the intro to 0. Each plus then adds 1 s: two presses give a 2 s
        // intro and, on the end side, a 2 s outro.
        again.controller.findViewById(R.id.tv_skip_start).performLongClick();
        assertEquals("片头 0秒", text(again.controller, R.id.tv_skip_start));
        click(again.controller, R.id.tv_start_plus);
        click(again.controller, R.id.tv_start_plus);
        click(again.controller, R.id.tv_end_plus);
        click(again.controller, R.id.tv_end_plus);
        assertEquals("片尾 2秒", text(again.controller, R.id.tv_skip_end));
        // The outro is skipped: the next episode starts 8 s in, and begins at the 2 s intro.
        until(() -> "剧一 第2集".equals(again.controller.titleView.getText().toString()) && again.videoView.isPlaying());
        // Checks that the new episode did not start at 0 but at the 2 s intro or later.
        assertTrue(again.videoView.getCurrentPosition() >= 2000);
    }

    @Test
    public void eachEpisodeResumesAtItsOwnPosition() throws Exception {
        // The position of each episode is kept separately, so leaving episode 1 at 3 s and going
        // back returns to 3 s and not to the intro.
        PlayActivity play = play(detail("1"), 0);
        until(() -> play.videoView.getCurrentPosition() >= 3000);
        // Two plus presses give a 2 s intro, which applies when episode 2 starts from nothing.
        click(play.controller, R.id.tv_start_plus);
        click(play.controller, R.id.tv_start_plus);
        // The second episode starts at the 2 s intro, the first again where it was left.
        click(play.controller, R.id.tv_next);
        until(() -> play.videoView.isPlaying());
        click(play.controller, R.id.tv_prev);
        until(() -> play.videoView.isPlaying());
        assertTrue(play.videoView.getCurrentPosition() >= 3000);
    }

    @Test
    public void titleReopenedFromHistoryKeepsItsEpisodeAndSettings() throws Exception {
        // Episode index 1 is played, and speed row 3 is picked, which is 1.25 in the 0.5, 0.75,
        // 1.0, 1.25 order of the speed list.
        PlayActivity play = play(detail("1"), 1);
        click(play.controller, R.id.tv_speed);
        dialog(3);
        play.finish();
        // The history screen lists the title just played; tapping its first row starts the detail
        // page for it.
        HistoryActivity history = (HistoryActivity) StartScreen.launch(new Intent(app, HistoryActivity.class));
        DetailJobsTest.row(history, 0).performClick();
        // The page is built from the intent the history row started, so it carries whatever extras
        // history chose.
        detailScreen = Robolectric.buildActivity(DetailActivity.class, shadowOf(history).getNextStartedActivity()).setup();
        DetailActivity detail = detailScreen.get();
        // The page's player comes with the title's detail, which the site answers meanwhile.
        until(() -> detail.mGridView.getChildCount() > 0);
        // The page's embedded player is expected to continue at episode 2 and at 1.25x speed taken
        // from the saved record.
        PlayFragment player = (PlayFragment) detail.getSupportFragmentManager().findFragmentById(R.id.previewPlayer);
        until(() -> player.videoView.isPlaying());
        assertEquals("剧一 第2集", player.controller.titleView.getText().toString());
        assertEquals(1.25f, player.videoView.getSpeed(), 0);
        // Another episode keeps the settings too.
        assertEquals(1.25f, play(detail, 0).videoView.getSpeed(), 0);
    }

    @Test
    public void anEpisodeChangedOnThePlayScreenIsWhereTheTitleOpensAgain() throws Exception {
        PlayActivity play = play(detail("1"), 0);
        // Next moves to episode 2 before the play screen closes; a freshly opened page for the
        // title must then start there.
        click(play.controller, R.id.tv_next);
        play.finish();
        PlayFragment player = (PlayFragment) detail("1").getSupportFragmentManager().findFragmentById(R.id.previewPlayer);
        assertEquals("剧一 第2集", player.controller.titleView.getText().toString());
    }

    @Test
    public void backOnThePageTheEpisodeAndSpeedOfThePlayScreenPlayAndStayWhenThePagesPlayerChangesASetting() throws Exception {
        DetailActivity detail = detail("1");
        // Moves to episode 2 and picks speed row 4, which is 1.5.
        PlayActivity play = play(detail, 0);
        click(play.controller, R.id.tv_next);
        click(play.controller, R.id.tv_speed);
        dialog(4);
        play.finish();
        // Coming back, the page's own player must pick up episode 2 and mark it in the episode
        // list.
        detailScreen.restart().resume();
        PlayFragment player = (PlayFragment) detail.getSupportFragmentManager().findFragmentById(R.id.previewPlayer);
        until(() -> player.videoView.isPlaying());
        assertEquals(List.of(false, true), List.of(detail.seriesAdapter.data.get(0).selected, detail.seriesAdapter.data.get(1).selected));
        // The "e=2" ending shows the player is loading the second episode's address.
        assertTrue(player.playUrl.endsWith("e=2"));
        // Changing the intro here must not overwrite the episode and speed saved by the play
        // screen; a new page shows all three together.
        click(player.controller, R.id.tv_start_plus);
        PlayFragment again = (PlayFragment) detail("1").getSupportFragmentManager().findFragmentById(R.id.previewPlayer);
        assertEquals("剧一 第2集", again.controller.titleView.getText().toString());
        assertEquals("x1.5", text(again.controller, R.id.tv_speed));
        assertEquals("片头 1秒", text(again.controller, R.id.tv_skip_start));
    }

    @Test
    public void anEpisodeChangedInThePagesPlayerIsMarkedOnThePageAndKept() throws Exception {
        DetailActivity detail = detail("1");
        // Pressing next in the page's player moves the page's episode selection from the first
        // entry to the second.
        click(((PlayFragment) detail.getSupportFragmentManager().findFragmentById(R.id.previewPlayer)).controller, R.id.tv_next);
        assertEquals(List.of(false, true), List.of(detail.seriesAdapter.data.get(0).selected, detail.seriesAdapter.data.get(1).selected));
        // A new page for the same title opens on the episode chosen in the embedded player.
        PlayFragment again = (PlayFragment) detail("1").getSupportFragmentManager().findFragmentById(R.id.previewPlayer);
        assertEquals("剧一 第2集", again.controller.titleView.getText().toString());
    }

    @Test
    public void aSpeedSetInThePagesPlayerIsThereWhenThePageOpensAgain() throws Exception {
        PlayFragment player = (PlayFragment) detail("1").getSupportFragmentManager().findFragmentById(R.id.previewPlayer);
        click(player.controller, R.id.tv_speed);
        // Row 4 sets 1.5x, which a newly opened page shows on its speed button.
        dialog(4);
        player = (PlayFragment) detail("1").getSupportFragmentManager().findFragmentById(R.id.previewPlayer);
        assertEquals("x1.5", text(player.controller, R.id.tv_speed));
    }

    @Test
    public void theSpeedButtonListsTheSpeedsAndTheOneChosenPlays() throws Exception {
        PlayActivity play = play(detail("1"), 0);
        click(play.controller, R.id.tv_speed);
        // Picks row 5, which is 2.0. The rows come back in list order: 0.5, 0.75, then 1.0 with
        // the marker for the current speed, then 1.25 to 3.0.
        List<String> rows = dialog(5);
        assertEquals(List.of("0.5", "0.75"), rows.subList(0, 2));
        assertTrue(rows.get(2).endsWith(" 1.0"));
        assertEquals(List.of("1.25", "1.5", "2.0", "3.0"), rows.subList(3, 7));
        // The dialog closes once a row is picked, and both the label and the actual player speed
        // follow the choice.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("x2.0", text(play.controller, R.id.tv_speed));
        assertEquals(2.0f, play.videoView.getSpeed(), 0);
    }

    @Test
    public void moreFunctionsSpeedAudioAndCopy() throws Exception {
        PlayActivity play = play(detail("1"), 0);
        click(play.controller, R.id.tv_speed);
        // Row 3 sets 1.25x before the more-functions popup is opened.
        dialog(3);
        assertEquals("x1.25", text(play.controller, R.id.tv_speed));
        assertEquals(1.25f, play.videoView.getSpeed(), 0);
        click(play.controller, R.id.tv_more);
        // The popup's views are reached through the window's decor view, where it was added.
        View pop = play.getWindow().getDecorView();
        assertEquals("选竖屏", text(pop, R.id.tv_orientation));
        assertEquals("屏显关", text(pop, R.id.tv_show_time));
        // The popup's buttons hand scale, audio and mini progress to the controller.
        ControllerViewAction action = new ControllerViewAction(play.controller);
        action.invoke(pop.findViewById(R.id.play_scale));
        assertEquals("16:9", text(pop, R.id.play_scale));
        action.invoke(pop.findViewById(R.id.tiny_progress));
        assertEquals("进度开", text(pop, R.id.tiny_progress));
        // Turning mini progress on also writes the "mini_progress" setting.
        assertTrue(AppUtils.getBoolean("mini_progress", false));
        action.invoke(pop.findViewById(R.id.audio_track_select));
        // Picking audio row 1 selects English; the choice is stored in the player config and
        // applied as the ijk player's selected audio track.
        assertAudioRows(dialog(1));
        assertEquals(1, play.playerConfig.optInt("audio_track"));
        assertEquals(1, ((IjkMediaPlayerWrapper) play.videoView.getMediaPlayer()).getTrackInfo().getAudioSelected(false));
        // After 8 s the popup has been removed, so its views are no longer in the window.
        advance(8000);
        assertNull(pop.findViewById(R.id.play_scale));
        click(play.controller, R.id.tv_lock);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, play.getRequestedOrientation());
        // A long press copies the play address. The clipboard, the title line and the stored play
        // URL must all hold the same server address.
        play.controller.performLongClick();
        toast("播放地址已复制");
        String url = ((ClipboardManager) app.getSystemService(ClipboardManager.class)).getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(play.vodInfo.playUrl, url);
        assertTrue(url.startsWith(server.url("/master.m3u8?e=")));
        assertEquals(url, play.controller.titleView.getText().toString());
    }

    @Test
    public void exoPlayerListsTracksOrSaysNone() throws Exception {
        DetailActivity detail = detail("1");
        // The video's saved settings name the exo player.
        detail.vodInfo.playerCfg = "{\"pl\":2}";
        // With the "pl" setting in place before the tap, the play screen uses MediaPlayerImpl, the
        // exo-based player.
        PlayActivity play = play(detail, 0);
        MediaPlayerImpl exo = (MediaPlayerImpl) play.videoView.getMediaPlayer();
        play.controller.controlListener.showAudioTrackSelector();
        assertAudioRows(dialog(1));
        // Picking English on this player sets the preferred audio language rather than a track
        // index.
        assertEquals("en", exo.mInternalPlayer.getTrackSelectionParameters().preferredAudioLanguage);
        play.finish();
        // The page is brought back in front before switching to its second line of sources.
        detailScreen.restart().resume();
        advance(10);
        // The other line's media has no audio track.
        detail.mGridViewFlag.getChildAt(1).performClick();
        advance(10);
        PlayActivity other = play(detail, 0);
        other.controller.controlListener.showAudioTrackSelector();
        // For media without an audio track, the selector shows a toast instead of a dialog.
        toast("没有音轨");
    }

    @Test
    public void parsesAndShowsSniffError() throws Exception {
        // Title 2 has a line that needs a parser, so the tap goes through parsing before anything
        // can play.
        DetailActivity detail = detail("2");
        detail.mGridView.getChildAt(0).performClick();
        PlayActivity play = (PlayActivity) StartScreen.launch(shadowOf(detail).getNextStartedActivity());
        // The first parser's service is gone.
        until(() -> "解析错误".equals(play.tipLayout.getText().toString()));
        // On the parse error, the top bar stays visible so the parse button can be reached.
        assertEquals(View.VISIBLE, play.topLayout.getVisibility());
        click(play.controller, R.id.tv_parse);
        // The parse button lists the two parsers and the sniffer; row 1 picks the second parser,
        // whose result URL carries "p=1".
        assertEquals(List.of("解析一", "解析二", "嗅探"), dialog(1));
        until(() -> play.videoView.isPlaying());
        assertEquals(server.url("/master.m3u8?p=1"), play.vodInfo.playUrl);
        click(play.controller, R.id.tv_parse);
        // Row 2 picks the sniffer, which ends in a sniff error for this title.
        dialog(2);
        until(() -> "嗅探错误".equals(play.tipLayout.getText().toString()));
    }

    @Test
    public void detailPlayerFallsBackToParserThenSite() throws Exception {
        // With automatic source change on, failures move to the next parser and then to another
        // site without any user step.
        AppUtils.putBoolean("isAutoChangeSource", true);
        // Opened to search again, the page finds the title on the other site too.
        DetailActivity detail = detail("2", true);
        PlayFragment player = (PlayFragment) detail.getSupportFragmentManager().findFragmentById(R.id.previewPlayer);
        // The first parser fails as in the previous test, and the page's player switches to the
        // second parser by itself.
        toast("切换解析至解析二");
        until(() -> player.videoView.isPlaying());
        player.controller.performClick();
        advance(10);
        assertTrue(player.controller.findViewById(R.id.tv_play).isFocused());
        click(player.controller, R.id.tv_prev);
        toast("已经是第一集了!");
        player.controller.performLongClick();
        toast("播放地址已复制");
        // The second episode's page has no video: the sniffing parser finds none twice in time.
        click(player.controller, R.id.tv_next);
        toast("切换解析至嗅探");
        until(() -> "播放错误".equals(player.hintView.getText().toString()));
        // After the parsers are used up, the page moves to the backup site: it starts a new page
        // for "demo2" and finishes itself.
        toast("站点切换至备用站");
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals("demo2", next.getStringExtra("sourceKey"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void siteFailoverOffersEachOtherSiteInTurnThenSaysNoneIsLeft() throws Exception {
        AppUtils.putBoolean("isAutoChangeSource", true);
        // Installs a fresh list of two alternative sites, keyed "demo" and "demo2", for the
        // handler to choose from.
        AlternateSources.instance = new AlternateSources();
        for (String key : new String[]{"demo", "demo2"}) {
            Movie.Video video = new Movie.Video();
            video.sourceKey = key;
            AlternateSources.instance.getVideos().put(key, video);
        }
        List<String> offered = new ArrayList<>();
        // The callback records each result: the message when the code is 0, otherwise its data as
        // text.
        ErrorHandler.getInstance().reset(result -> {
            offered.add(result.code == 0 ? result.message : String.valueOf(result.data));
            return TaskResult.INSTANCE;
        }, false, 0);
        for (int i = 0; i < 3; i++) {
            // Each call is expected to produce exactly one result, giving three recorded entries
            // for three calls.
            ErrorHandler.getInstance().handleError();
        }
        // Both sites are offered once, in turn; the third call, with no site left, reports
        // "emptyData" as data with a nonzero code.
        assertEquals(List.of("站点切换至演示站", "站点切换至备用站", "emptyData"), offered);
    }

    @Test
    public void aMediaAssetIsReadToItsLastByte() throws Exception {
        File file = File.createTempFile("media", ".bin");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4, 5});
        // Wraps a 5-byte temp file, bytes 1 to 5, as an asset descriptor with offset 0 and length
        // 5.
        MediaDataHolder media = new MediaDataHolder(new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, 5));
        assertEquals(5, media.getSize());
        byte[] buffer = new byte[8];
        // Asking for 8 bytes from position 2 returns only the 3 left: values 3, 4 and 5 land at
        // indexes 0 to 2. That is why buffer[2] is 5.
        assertEquals(3, media.readAt(2, buffer, 0, 8));
        assertEquals(5, buffer[2]);
        assertEquals(1, media.readAt(4, buffer, 0, 1));
        // A read at position 5, equal to the size, returns -1 for end of data.
        assertEquals(-1, media.readAt(5, buffer, 0, 1));
    }

    @Test
    public void detailPlayerResumesAndSwitchesAudio() throws Exception {
        PlayFragment player = (PlayFragment) detail("1").getSupportFragmentManager().findFragmentById(R.id.previewPlayer);
        until(() -> player.videoView.getCurrentPosition() >= 3000);
        // Pausing and then retrying must resume from the point reached and not restart at 0.
        player.videoView.pause();
        player.retryPlay();
        until(() -> player.videoView.isPlaying());
        assertTrue(player.videoView.getCurrentPosition() >= 3000);
        // The page's player offers the same audio choice as the play screen and stores it the same
        // way.
        player.controller.controlListener.showAudioTrackSelector();
        assertAudioRows(dialog(1));
        assertEquals(1, player.playerConfig.optInt("audio_track"));
        assertEquals(1, ((IjkMediaPlayerWrapper) player.videoView.getMediaPlayer()).getTrackInfo().getAudioSelected(false));
    }
}
