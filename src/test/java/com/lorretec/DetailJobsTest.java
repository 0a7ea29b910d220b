/*
 * Runs the detail page, its embedded player with danmaku, favourites, long-press episode downloads
 * and the watch history under Robolectric on a landscape TV-sized screen, against a local site
 * server. start copies the detail config files into a temporary folder, adds a 20000-byte media
 * file and a one-file torrent, serves the folder, points api_url at it, and waits for the config
 * to load before clearing the history table. stop shuts the server down and releases the config.
 * Helpers launch an activity, let its pending work settle and read its visible texts, so most
 * assertions compare the on-screen text in order.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.StartScreen;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.github.tvbox.osc.ui.activity.HistoryActivity;
import com.github.tvbox.osc.ui.activity.PlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.SiteServer;

/** The detail page, favourites, episode downloads and the watch history, on the site server's detail data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class DetailJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SiteServer server;

    @Before
    public void start() throws Exception {
        File dir = folder.getRoot();
        // Only these two files are copied into the temporary folder; danmakuSite later edits the
        // copy, never the source.
        for (String name : new String[]{"config.json", "site.json"}) {
            Files.copy(Paths.get("src/test/resources/detail", name), dir.toPath().resolve(name));
        }
        new File(dir, "media").mkdir();
        // A 20000-byte file: the length the download test expects to find on disk.
        Files.write(new File(dir, "media/ep1.mp4").toPath(), new byte[20000]);
        // A minimal bencoded torrent with one file of length 1 under the name pack. The path's
        // length prefix, 13, counts UTF-8 bytes: three CJK characters of three bytes each, plus
        // the four bytes of .mp4.
        Files.write(new File(dir, "pack.torrent").toPath(), "d4:infod5:filesld6:lengthi1e4:pathl13:第一集.mp4eee4:name4:packee".getBytes(StandardCharsets.UTF_8));
        server = SiteServer.start(dir);
        AppUtils.putString("api_url", server.url("/config.json"));
        // The loop sleeps and idles the main looper, giving the load up to about two seconds to
        // call success. error is ignored, so a failed load shows up in later assertions instead.
        boolean[] loaded = new boolean[1];
        ApiConfig.get().loadConfig(false, new ApiConfig.LoadConfigCallback() {
            @Override
            public void success() {
                loaded[0] = true;
            }

            @Override
            public void error(String msg) {
            }
        });
        for (int i = 0; i < 100 && !loaded[0]; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Clears history records so that every test starts with an empty watch history.
        AppDatabase.get().getHistoryDao().deleteAll();
    }

    @After
    public void stop() {
        server.stop();
        ApiConfig.release();
    }

    static DetailActivity detail(String sourceKey, String id) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, DetailActivity.class).putExtra("sourceKey", sourceKey).putExtra("id", id);
        // Launches through StartScreen and waits for the page to settle before handing it back.
        return (DetailActivity) settle(StartScreen.launch(intent));
    }

    static Activity settle(Activity activity) throws Exception {
        StartScreen.settle(activity);
        return activity;
    }

    static List<String> texts(Activity activity) {
        return StartScreen.visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void detailShowsLinesAndTheChosenLinesEpisodes() throws Exception {
        DetailActivity activity = detail("api", "1");
        // The page lists the title, description, the two buttons, both lines and the first line's
        // episodes. The first line starts out selected.
        assertEquals(List.of("测试电影", "一部测试用的电影。", "加入收藏", "快速搜索", "线路一", "线路二", "第1集", "第2集"), texts(activity));
        assertTrue(activity.mGridViewFlag.getChildAt(0).isSelected());
        // Picking the second line moves the selection and swaps in its single episode.
        activity.mGridViewFlag.getChildAt(1).performClick();
        settle(activity);
        assertEquals(List.of("线路一", "线路二", "高清"), texts(activity).subList(4, 7));
        assertTrue(activity.mGridViewFlag.getChildAt(1).isSelected());
        assertFalse(activity.mGridViewFlag.getChildAt(0).isSelected());

        // With an episode focused, back returns to the chosen line before it leaves the page.
        activity.mGridView.getChildAt(0).requestFocusFromTouch();
        assertTrue(activity.itemFocused);
        activity.onBackPressed();
        assertTrue(activity.mGridViewFlag.getChildAt(1).isFocused());
        assertFalse(activity.isFinishing());

        // A plug-in site's details come from its spider; an id the site lacks is said so.
        assertEquals(List.of("测试电影", "一部测试用的电影。", "加入收藏"), texts(detail("csp", "1")).subList(0, 3));
        // Id 404 is absent from the api site's data, so the page shows only the not-found text.
        assertEquals(List.of("没有找到该影片"), texts(detail("api", "404")));
    }

    /** The plug-in site names a danmaku file with one comment. */
    void danmakuSite() throws Exception {
        File site = new File(folder.getRoot(), "site.json");
        String text = new String(Files.readAllBytes(site.toPath()), StandardCharsets.UTF_8);
        // Inserts a danmaku entry right after the first opening brace of the copied site.json. The
        // value keeps the {base} placeholder exactly as written.
        Files.write(site.toPath(), text.replaceFirst("\\{", "{\"danmaku\":\"{base}/danmu.xml\",").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder.getRoot(), "danmu.xml").toPath(), "<i><d p=\"1.0,1,25,16777215,0,0,0,0\">第一条</d></i>".getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void pagePlayerShowsTheDanmakuThatThePlugInNames() throws Exception {
        danmakuSite();
        DetailActivity activity = detail("csp", "1");
        PlayFragment player = (PlayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.previewPlayer);
        assertEquals(View.VISIBLE, player.controller.getDanmuSwitchTextView().getVisibility());
        // The first danmaku item holds the comment text from the file.
        assertEquals("第一条", player.controller.getDanMakuView().handler.host.danmakus.items.get(0).text);
        // A site that names none leaves the switch hidden.
        player = (PlayFragment) detail("api", "1").getSupportFragmentManager().findFragmentById(R.id.previewPlayer);
        assertEquals(View.GONE, player.controller.getDanmuSwitchTextView().getVisibility());
    }

    @Test
    public void pagePlayersDanmakuPauseAndGoOnWithIt() throws Exception {
        danmakuSite();
        PlayFragment player = (PlayFragment) detail("csp", "1").getSupportFragmentManager().findFragmentById(R.id.previewPlayer);
        // Pausing through tv_play must hold the danmaku clock still over two seconds of
        // main-looper time. Pressing it again must bring the clock back to within 50 ms of the
        // video position.
        RenderHandler danmaku = player.controller.getDanMakuView().handler;
        assertTrue(player.videoView.isPlaying());
        player.controller.findViewById(R.id.tv_play).performClick();
        long paused = danmaku.position();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(paused, danmaku.position());
        player.controller.findViewById(R.id.tv_play).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(player.videoView.getCurrentPosition(), danmaku.position(), 50);
    }

    @Test
    public void torrentFilePlaysFromTheDownloadFolder() throws Exception {
        DetailActivity torrent = detail("api", "2");
        // No peers are reached: the file plays once it is in the download folder.
        File video = new File(ThunderHelper.downloadDir, "第一集.mp4");
        // A 2000-byte file in the download folder, under the file name listed in the torrent.
        Files.write(video.toPath(), new byte[2000]);
        torrent.mGridView.getChildAt(0).performClick();
        // Clicking the episode starts PlayActivity, which is launched from the captured intent. It
        // plays the local file path.
        PlayActivity play = (PlayActivity) settle(StartScreen.launch(Shadows.shadowOf(torrent).getNextStartedActivity()));
        assertTrue(play.videoView.isPlaying());
        assertEquals(video.getPath(), play.vodInfo.playUrl);
    }

    @Test
    public void collectButtonAddsAndRemovesTheFavourite() throws Exception {
        DetailActivity activity = detail("api", "1");
        activity.tvCollect.performClick();
        assertEquals("已加入收藏夹", ShadowToast.getTextOfLatestToast());
        assertEquals("取消收藏", activity.tvCollect.getText().toString());
        // The stored favourite is looked up by source key and video id, and it keeps the title.
        assertEquals("测试电影", AppDatabase.get().getVodCollectDao().findBySourceKeyAndVodId("api", "1").name);

        // A new page for the same video reads the stored favourite, so its button starts in the
        // remove state.
        activity = detail("api", "1");
        assertEquals("取消收藏", activity.tvCollect.getText().toString());
        activity.tvCollect.performClick();
        assertEquals("已移除收藏夹", ShadowToast.getTextOfLatestToast());
        assertEquals("加入收藏", activity.tvCollect.getText().toString());
        assertNull(AppDatabase.get().getVodCollectDao().findBySourceKeyAndVodId("api", "1"));
    }

    @Test
    public void longPressDownloadsTheEpisodeAsItsSiteResolvesIt() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "download/ep1.mp4");
        // Each of the three site kinds must resolve the first episode and fetch all 20000 bytes
        // into download/ep1.mp4. The file is deleted before each run, so its length proves that
        // run's own download, and the site key names the site in any failure message.
        for (String site : new String[]{"api", "remote", "csp"}) {
            file.delete();
            DetailActivity activity = detail(site, "1");
            activity.mGridView.getChildAt(0).performLongClick();
            assertEquals("准备下载，解析需要时间，请稍等，不一定能解析成功", ShadowToast.getTextOfLatestToast());
            settle(activity);
            assertEquals(site, 20000, file.length());
            assertEquals("下载完成：" + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
            assertTrue(site, ShadowToast.showedToast("下载中 测试电影第1集：100%"));
        }
        // The odd site's failure is shown without settling; the broken plug-in's failure appears
        // only after its request settles.
        detail("odd", "1").mGridView.getChildAt(0).performLongClick();
        assertEquals("解析失败，无法下载", ShadowToast.getTextOfLatestToast());
        // A plug-in site that fails when asked for the episode's address is said so too.
        DetailActivity broken = detail("broken", "1");
        broken.mGridView.getChildAt(0).performLongClick();
        settle(broken);
        assertEquals("解析失败，无法下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playedVideosAreListedNewestFirstAndOpenOrDelete() throws Exception {
        // Plays the second episode of video 1, so its history record keeps playIndex 1 (checked
        // below).
        detail("api", "1").mGridView.getChildAt(1).performClick();
        DetailActivity torrent = detail("api", "2");
        // The torrent link is read into the video files it holds.
        List<String> shown = texts(torrent);
        // The page's player shows its tip too (the link plays nothing here).
        assertEquals(List.of("磁力", "第一集.mp4"), shown.subList(shown.indexOf("磁力"), shown.indexOf("磁力") + 2));
        // Clicking the torrent's episode hands the parsed file list to the player under the 磁力
        // line.
        torrent.mGridView.getChildAt(0).performClick();
        Intent play = Shadows.shadowOf(torrent).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("第一集.mp4", ((VodInfo) play.getSerializableExtra("VodInfo")).seriesMap.get("磁力").get(0).name);

        HistoryActivity history = (HistoryActivity) settle(StartScreen.launch(new Intent(torrent, HistoryActivity.class)));
        // Records are newest first, the torrent video above the test movie, each under the site
        // name.
        assertEquals(List.of("历史记录", "删除", "清空", "接口站", "种子电影", "接口站", "测试电影"), texts(history));
        assertEquals(1, history.historyAdapter.data.get(1).playIndex);
        // Opening a record starts the detail page with that record's id.
        row(history, 1).performClick();
        Intent open = Shadows.shadowOf(history).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("id"));
        // Advances the main looper by 100 ms and settles before reading the row's text colour.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        settle(history);
        assertEquals(android.graphics.Color.GRAY, ((android.widget.TextView) row(history, 1).findViewById(R.id.tvName)).getCurrentTextColor());

        // The history keeps as many records as its setting says.
        AppUtils.putObject("history_num", 1);
        // With a limit of 1, only the newest record, the torrent video, comes back even when 100
        // are asked for.
        assertEquals(List.of("种子电影"), names(HistoryUtils.getHistory(100)));
        AppUtils.remove("history_num");
        // Plays video 1 again after the limit setting is removed.
        detail("api", "1").mGridView.getChildAt(0).performClick();

        // In delete mode a tap removes the row from the shown list at once. The stored count
        // catches up later, hence the wait for it.
        history.findViewById(R.id.tvDelete).performClick();
        assertTrue(texts(history).contains("点击记录即删除"));
        row(history, 1).performClick();
        assertEquals(List.of("种子电影"), names(history));
        awaitHistoryCount(1);

        // Clear asks for confirmation first. The positive button empties both the shown list and
        // the table.
        history.findViewById(R.id.tvClear).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("删除成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(history.historyAdapter.data.isEmpty());
        awaitHistoryCount(0);
    }

    static View row(HistoryActivity history, int position) {
        // Finds a row by adapter position; findViewByPosition gives null for a row that is not
        // laid out.
        return ((androidx.recyclerview.widget.RecyclerView) history.findViewById(R.id.mGridView)).getLayoutManager().findViewByPosition(position);
    }

    static List<String> names(HistoryActivity history) {
        return names(history.historyAdapter.data);
    }

    static List<String> names(List<VodInfo> list) {
        return list.stream().map(vod -> vod.name).collect(java.util.stream.Collectors.toList());
    }

    /**
     * The stored count changes later than the click, so this polls up to 100 times at 20 ms before
     * the final assertion.
     */
    static void awaitHistoryCount(int count) throws Exception {
        for (int i = 0; i < 100 && AppDatabase.get().getHistoryDao().getCount() != count; i++) {
            Thread.sleep(20);
        }
        assertEquals(count, AppDatabase.get().getHistoryDao().getCount());
    }
}
