/*
 * Drives the subtitle features of the detail page's preview player end to end under Robolectric.
 * setUp writes twelve subtitle packs to a temporary folder and serves them two per page from a
 * loopback subtitle site. It loads the app config from a second loopback site, opens
 * DetailActivity and waits until the player is playing. The tests reach the subtitle dialog
 * through the controller's subtitle button and the search dialog through that dialog's remote
 * button. They then assert on dialogs, toasts, saved settings and the player's subtitle view.
 * Background work is awaited with until, which steps the main looper's clock and briefly sleeps so
 * the servers' threads can answer.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.StartScreen;
import com.github.tvbox.osc.bean.Subtitle;
import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.github.tvbox.osc.ui.view.SubtitleTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.SiteServer;
import stubserver.SubtitleSiteServer;

/** The subtitle jobs of the detail page's player, with the subtitle site stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class SubtitleJobsTest {
    /**
     * One cue from 1 s to 4 s with CRLF line ends; setUp writes it in GBK into the zip and in
     * UTF-8 into the plain packs, and the tests assert its text back, so both encodings must
     * decode to the same characters.
     */
    static final String SRT = "1\r\n00:00:01,000 --> 00:00:04,000\r\n今天天气很好，我们一起去公园散步吧。\r\n";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    SiteServer site;
    SubtitleSiteServer subtitles;
    /**
     * Folder the subtitle site serves from; a test may add packs to it before searching, as the
     * empty-zip test does.
     */
    File packs;
    PlayFragment player;

    @Before
    public void setUp() throws Exception {
        // Packs by name: the zip, the plain file, then ten more, two to a page.
        packs = folder.newFolder();
        // The zip test expects its file list in this entry order, 简体.srt before English.srt.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(packs, "流浪地球.2019.A.双语.zip")))) {
            zip.putNextEntry(new ZipEntry("简体.srt"));
            zip.write(SRT.getBytes(Charset.forName("GBK")));
            zip.putNextEntry(new ZipEntry("English.srt"));
            zip.write("1\n00:00:01,000 --> 00:00:02,000\nHello\n".getBytes());
        }
        // Same cue with 今天 changed to 明天, so the tests can tell which pack's cues are loaded.
        Files.write(new File(packs, "流浪地球.2019.B.简体.srt").toPath(), SRT.replace("今天", "明天").getBytes("UTF-8"));
        // Two-digit numbers keep name order equal to number order: A, B, C10 … C19, twelve packs
        // in all.
        for (int i = 10; i < 20; i++) {
            Files.write(new File(packs, "流浪地球.2019.C" + i + ".srt").toPath(), SRT.getBytes("UTF-8"));
        }
        // Two results per page; with twelve packs that makes six pages, of which the search lists
        // five.
        subtitles = SubtitleSiteServer.start(packs, 2);
        // Stored before the activity starts so the search dialog queries this loopback server.
        AppUtils.putString("subtitle_site", subtitles.url(""));
        site = SiteServer.start(new File("src/test/resources/subplay"));
        AppUtils.putString("api_url", site.url("/config.json"));
        // The load runs asynchronously; the callbacks are ignored and the wait below polls for the
        // demo source instead.
        ApiConfig.get().loadConfig(false, new ApiConfig.LoadConfigCallback() {
            public void success() {}

            public void error(String msg) {}
        });
        until(() -> ApiConfig.get().getSource("demo") != null);
        DetailActivity detail = (DetailActivity) StartScreen.launch(new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("id", "1").putExtra("sourceKey", "demo"));
        until(() -> detail.getSupportFragmentManager().findFragmentById(R.id.previewPlayer) != null);
        player = (PlayFragment) detail.getSupportFragmentManager().findFragmentById(R.id.previewPlayer);
        // The tests assume playback is under way before they open any dialog.
        until(() -> player.videoView.isPlaying());
    }

    @After
    public void tearDown() {
        // Both servers and the loaded config are released after each test, since setUp starts
        // fresh ones.
        site.stop();
        subtitles.stop();
        ApiConfig.release();
    }

    /**
     * Polls up to 400 rounds; each moves the main looper's clock 50 ms, running due posts, and
     * sleeps 5 ms of real time so server and loader threads can progress. That bounds a wait at 20
     * s of simulated time; the final assert fails the test if the condition never held.
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            advance(50);
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The paused main looper only runs posted work when idled, so every timing in these tests is
     * simulated milliseconds, not wall time.
     */
    static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Clicking the controller's subtitle button shows the dialog; the latest shown dialog is taken
     * to be it.
     */
    SubtitleDialog openDialog() {
        player.controller.findViewById(R.id.tv_subtitle).performClick();
        return (SubtitleDialog) ShadowDialog.getLatestDialog();
    }

    SubtitleSearchDialog openSearch() {
        openDialog().remoteButton.performClick();
        return (SubtitleSearchDialog) ShadowDialog.getLatestDialog();
    }

    static void clickRow(Dialog dialog, int id, int row) {
        // Lets the RecyclerView lay out first, since findViewByPosition returns only rows that are
        // laid out.
        advance(100);
        ((RecyclerView) dialog.findViewById(id)).getLayoutManager().findViewByPosition(row).performClick();
    }

    /** Scrolled to its last row, the list loads its next page; how many rows it has. */
    static int scrolledDown(SubtitleSearchDialog search) {
        // The count is read right after scrolling, before the next page arrives, so callers poll
        // it with until.
        search.gridView.scrollToPosition(search.adapter.getItemCount() - 1);
        return search.adapter.getItemCount();
    }

    /** The packs are listed and no further page is on its way. */
    static void listed(SubtitleSearchDialog search) throws InterruptedException {
        // Each check also advances 200 ms, making one round 250 ms of simulated time; at least two
        // rows means the first page is in.
        until(() -> {
            advance(200);
            return search.adapter.getItemCount() >= 2 && !search.adapter.loading;
        });
    }

    static List<String> names(SubtitleSearchDialog search) {
        List<String> names = new ArrayList<>();
        for (Subtitle subtitle : search.adapter.data) names.add(subtitle.getName());
        return names;
    }

    @Test
    public void dialogChangesSizeDelayAndStyle() {
        SubtitleDialog dialog = openDialog();
        // 20 is the starting size; one plus and two minus steps of 1 give 18, which must reach the
        // subtitle view as 18 sp converted to pixels.
        assertEquals("20", dialog.sizeText.getText().toString());
        dialog.sizePlusView.performClick();
        dialog.sizeMinusView.performClick();
        dialog.sizeMinusView.performClick();
        assertEquals("18", dialog.sizeText.getText().toString());
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, player.getResources().getDisplayMetrics());
        assertEquals(px, player.controller.subtitleView.getTextSize(), 0.01f);
        // Each time step is 0.5 s and is saved in milliseconds: one plus gives 500, then two minus
        // give -500.
        dialog.timePlusView.performClick();
        assertEquals("0.5", dialog.timeText.getText().toString());
        assertEquals(500, (int) AppUtils.get("subtitle_time_delay", 0));
        dialog.timeMinusView.performClick();
        dialog.timeMinusView.performClick();
        assertEquals("-0.5", dialog.timeText.getText().toString());
        assertEquals(-500, (int) AppUtils.get("subtitle_time_delay", 0));

        // Choosing a style closes the dialog, confirms with a toast and recolours the subtitle
        // text at once.
        dialog.styleTwoView.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("设置样式成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.YELLOW, player.controller.subtitleView.getCurrentTextColor());
        // Opened again, it shows what was saved.
        dialog = openDialog();
        assertEquals("18", dialog.sizeText.getText().toString());
        assertEquals("-0.5", dialog.timeText.getText().toString());
        dialog.styleOneView.performClick();
        assertEquals(Color.WHITE, player.controller.subtitleView.getCurrentTextColor());
    }

    @Test
    public void searchListsUpToFivePagesAndRefusesEmptyOrUnknownWords() throws Exception {
        SubtitleSearchDialog search = openSearch();
        // The search box is already filled in when the dialog opens.
        assertEquals("流浪地球 2019", search.inputField.getText().toString());
        search.submitButton.performClick();
        // Twelve packs match, two a page: the list stops after page 5.
        until(() -> scrolledDown(search) == 10 && search.page == 6);
        advance(1000);
        assertEquals(10, search.adapter.data.size());
        // Rows follow pack names: A, B, then C10 to C17 at index 9.
        assertEquals("流浪地球.2019.A.双语.zip", names(search).get(0));
        assertEquals("流浪地球.2019.C17.srt", names(search).get(9));

        // A blank query is refused synchronously with a toast; an unknown title yields the
        // no-match toast only after the site answers, hence the wait.
        search.inputField.setText(" ");
        search.submitButton.performClick();
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        search.inputField.setText("三体");
        search.submitButton.performClick();
        until(() -> "未查询到匹配字幕".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void zipListsItsFilesAndAChosenFileShowsInStepWithTheDelay() throws Exception {
        // Delay saved as 500 ms before any subtitle is chosen.
        AppUtils.putObject("subtitle_time_delay", 500);
        SubtitleSearchDialog search = openSearch();
        search.submitButton.performClick();
        listed(search);
        // Row 0 is the zip; opening it replaces the rows with the zip's files.
        clickRow(search, R.id.mGridView, 0);
        until(() -> names(search).equals(List.of("简体.srt", "English.srt")));
        // Back shows the packs again.
        search.onBackPressed();
        assertEquals("流浪地球.2019.A.双语.zip", names(search).get(0));
        clickRow(search, R.id.mGridView, 0);
        until(() -> search.adapter.data.size() == 2);
        // Picking 简体.srt closes the search dialog and hands the GBK-encoded file to the subtitle
        // view's engine.
        clickRow(search, R.id.mGridView, 0);
        assertFalse(search.isShowing());

        SubtitleTextView view = player.controller.subtitleView;
        until(() -> view.subtitleEngine.cues != null);
        // Away from the cue, then to 1 s: the cue, 1 s to 4 s, shows half a second later.
        player.videoView.seekTo(10000);
        advance(3100);
        assertEquals("", view.getText().toString());
        // With the 500 ms delay the 1 s to 4 s cue shows from 1.5 s to 4.5 s: 300 ms after the
        // seek is 1.3 s, blank; 400 ms more is 1.7 s, shown; 3 s more is 4.7 s, blank again.
        player.videoView.seekTo(1000);
        advance(300);
        assertEquals("", view.getText().toString());
        advance(400);
        assertEquals("今天天气很好，我们一起去公园散步吧。", view.getText().toString());
        advance(3000);
        assertEquals("", view.getText().toString());

        // A plain pack offers its one file, in UTF-8.
        SubtitleSearchDialog again = openSearch();
        again.submitButton.performClick();
        listed(again);
        // Row 1 is pack B; a plain-file pack lists itself as its only file.
        clickRow(again, R.id.mGridView, 1);
        until(() -> names(again).equals(List.of("流浪地球.2019.B.简体.srt")));
        clickRow(again, R.id.mGridView, 0);
        // Waits until the loaded cues are B's, so the text check below cannot see the zip's cue.
        until(() -> view.subtitleEngine.cues != null && view.subtitleEngine.cues.get(0).content.startsWith("明天"));
        player.videoView.seekTo(1000);
        // Two seconds lies inside B's cue even with the 500 ms delay still saved.
        advance(1000);
        assertEquals("明天天气很好，我们一起去公园散步吧。", view.getText().toString());
    }

    @Test
    public void internalChoiceListsTheMediasSubtitleTracksAndSwitches() {
        SubtitleDialog dialog = openDialog();
        // The internal button closes the subtitle dialog and posts a track list, which appears
        // once the looper runs.
        dialog.internalButton.performClick();
        assertFalse(dialog.isShowing());
        advance(100);
        SelectDialog<?> tracks = (SelectDialog<?>) ShadowDialog.getLatestDialog();
        RecyclerView list = tracks.findViewById(R.id.list);
        assertEquals("切换内置字幕", tracks.getTitleView().getText().toString());
        // The playing track is marked.
        assertEquals(List.of("<img> 0 : 中文", "1 : English"), StartScreen.visibleTexts(list));
        // Clicking the name view of row 1 picks the English track.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tvName).performClick();
        assertFalse(tracks.isShowing());
        IjkMediaPlayerWrapper ijk = (IjkMediaPlayerWrapper) player.videoView.getMediaPlayer();
        // The choice must reach the player, be saved in playerConfig as subtitle_track and switch
        // the subtitle view to internal mode.
        assertTrue(ijk.getTrackInfo().getSubtitle().get(1).selected);
        assertEquals(1, player.playerConfig.optInt("subtitle_track"));
        assertTrue(player.controller.subtitleView.isInternal);
    }

    @Test
    public void exoPlayerTakesALocalFileAsATrackOfItsOwn() throws Exception {
        // The local list offers files from the subtitle directory; the test takes this file to be
        // its first row.
        File file = new File(SubtitleHelper.Companion.getSubtitleDir(), "本地.srt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "1\n00:00:01,000 --> 00:00:04,000\n你好\n".getBytes("UTF-8"));
        // pl 2 makes play() switch to MediaPlayerImpl, which the wait below checks for.
        player.vodInfo.playerCfg = "{\"pl\":2,\"st\":0,\"et\":0}";
        player.play();
        until(() -> player.videoView.getMediaPlayer() instanceof MediaPlayerImpl && player.videoView.isPlaying());
        MediaPlayerImpl exo = (MediaPlayerImpl) player.videoView.getMediaPlayer();
        // Track count before, so the added local file shows as exactly one more subtitle track.
        int tracks = exo.getTrackInfo().getSubtitle().size();
        openDialog().localButton.performClick();
        advance(100);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).getLayoutManager().findViewByPosition(0).findViewById(R.id.tvName).performClick();
        until(() -> exo.getTrackInfo().getSubtitle().size() == tracks + 1);
        assertEquals("切换字幕成功", ShadowToast.getTextOfLatestToast());
        assertTrue(exo.mInternalPlayer.getCurrentTracks().getGroups().stream().anyMatch(group -> group.format.id.endsWith("本地.srt")));
    }

    @Test
    public void exoPlayerTakesTheSavedTrackAndItsCuesClearAfter8s() throws Exception {
        // subtitle_track 1 must turn into English as the inner player's preferred text language.
        player.vodInfo.playerCfg = "{\"pl\":2,\"subtitle_track\":1}";
        player.play();
        until(() -> player.videoView.getMediaPlayer() instanceof MediaPlayerImpl && player.videoView.isPlaying()
                && player.controller.subtitleView.hasSubtitle);
        MediaPlayerImpl exo = (MediaPlayerImpl) player.videoView.getMediaPlayer();
        assertEquals("en", exo.mInternalPlayer.getTrackSelectionParameters().preferredTextLanguage);
        // Cues pushed straight into onCues show at once and are cleared 8 s later: still shown at
        // 7.9 s, gone by 8.1 s.
        exo.onCues(new CueGroup(List.of(new Cue("你好")), 0));
        assertEquals("你好", player.videoView.subtitleView.getText().toString());
        assertEquals(View.VISIBLE, player.videoView.subtitleView.getVisibility());
        advance(7900);
        assertEquals("你好", player.videoView.subtitleView.getText().toString());
        advance(200);
        assertEquals("", player.videoView.subtitleView.getText().toString());

        // A saved track that this media lacks leaves the subtitle tracks as they are.
        player.vodInfo.playerCfg = "{\"pl\":2,\"subtitle_track\":2}";
        // Reset so the wait below only passes once the replay sets hasSubtitle again.
        player.controller.subtitleView.hasSubtitle = false;
        player.play();
        until(() -> player.videoView.isPlaying() && player.controller.subtitleView.hasSubtitle);
    }

    @Test
    public void aPackWithNothingToDownloadSaysSoAndShowsTheListAgain() throws Exception {
        // An empty zip; in name order "A0" comes after "A.", since '.' sorts before '0', so it is
        // row 1.
        new ZipOutputStream(new FileOutputStream(new File(packs, "流浪地球.2019.A0.zip"))).close();
        SubtitleSearchDialog search = openSearch();
        search.submitButton.performClick();
        listed(search);
        assertEquals("流浪地球.2019.A0.zip", names(search).get(1));
        clickRow(search, R.id.mGridView, 1);
        until(() -> "未查询到匹配字幕".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the loading bar is hidden and the list is shown again, so another pack
        // can be picked.
        assertEquals(View.GONE, search.loadingBar.getVisibility());
        assertEquals(View.VISIBLE, search.gridView.getVisibility());
    }
}
