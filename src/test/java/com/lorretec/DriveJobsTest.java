/*
 * Exercises the drive screen against a temporary folder and a stub DriveServer serving that
 * folder, covering local, WebDav and ALISTWEB drives, list sorting, adding and deleting drives,
 * and the account dialog. Every test starts with no saved configs, a fixed tree whose modification
 * times are a minute apart, and a running server. A test then launches DriveActivity, waits for
 * each load with idle, and reads rows back through the grid's layout manager. Rows are read by
 * adapter position, so an asserted name list is also the display order.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.StartScreen;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.ui.activity.DriveActivity;
import com.github.tvbox.osc.ui.activity.PlayActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import stubserver.DriveServer;

/** The jobs of the drive screen, each started from DriveActivity's intent on a folder made here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class DriveJobsTest {
    /**
     * Expected top-level listing: the back entry, the folders a电影 and b剧集, then the files c.txt
     * and z.mp4.
     */
    private static final List<String> ROOT = Arrays.asList(" . . ", "a电影", "b剧集", "c.txt", "z.mp4");
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File root;
    private DriveServer server;

    @Before
    public void makeFolder() throws Exception {
        // Saved configs live in the app database, so each entry left by an earlier test is removed
        // and the drive list starts empty.
        for (ConfigEntry entry : HistoryUtils.getConfigs()) {
            AppDatabase.get().configDao().deleteById(entry.getId());
        }
        root = tmp.newFolder("媒体");
        // Names with a dot become empty files and the others folders; a电影 comes before a电影/片.mkv
        // so the folder exists when the nested file is created.
        String[] names = {"z.mp4", "a电影", "b剧集", "c.txt", "a电影/片.mkv"};
        for (String name : names) {
            File file = new File(root, name);
            if (name.contains(".")) {
                new FileOutputStream(file).close();
            } else {
                file.mkdir();
            }
        }
        // Oldest first: z.mp4, a电影, b剧集, c.txt.
        for (int i = 0; i < names.length; i++) {
            // Each name gets the fixed base plus one minute per index, for example c.txt at index
            // 3 gets base + 180000 ms, which gives the sort test a known order.
            new File(root, names[i]).setLastModified(1_600_000_000_000L + i * 60_000L);
        }
        server = DriveServer.start(root);
    }

    @After
    public void stop() {
        server.stop();
        // Clears the account name and avatar that the account dialog test sets.
        System.clearProperty("ali.nick_name");
        System.clearProperty("ali.avatar");
    }

    private static DriveActivity launch() throws Exception {
        return (DriveActivity) StartScreen.launch(new Intent(RuntimeEnvironment.getApplication(), DriveActivity.class));
    }

    /** Runs the main thread until the screen's load is done (ActionRunnable 9 hides the loading text). */
    private static void idle(DriveActivity drive) throws Exception {
        // Up to 400 rounds of 10 ms, about four seconds; if the loading text never hides, the loop
        // just ends without failing, and the last idle runs work posted alongside the hide.
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (drive.findViewById(R.id.tvLoading).getVisibility() == View.GONE) {
                break;
            }
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    private static View row(DriveActivity drive, int position, int id) {
        // findViewByPosition only finds rows that are laid out, so these helpers rely on the short
        // lists fitting the configured 960x540 screen.
        View row = ((TvRecyclerView) drive.findViewById(R.id.mGridView)).getLayoutManager().findViewByPosition(position);
        return row.findViewById(id);
    }

    private static List<String> names(DriveActivity drive) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < drive.adapter.getItemCount(); i++) {
            names.add(((TextView) row(drive, i, R.id.txtItemName)).getText().toString());
        }
        return names;
    }

    private static void open(DriveActivity drive, int position) throws Exception {
        row(drive, position, R.id.mItemLayout).performClick();
        idle(drive);
    }

    /**
     * Reads the drawable resource the row's icon was created from, so tests compare it with
     * R.drawable ids.
     */
    private static int icon(DriveActivity drive, int position) {
        return Shadows.shadowOf(((ImageView) row(drive, position, R.id.imgItem)).getDrawable()).getCreatedFromResId();
    }

    private static VodInfo played(DriveActivity drive) {
        // Each call consumes one started intent, so it must follow exactly one open that started
        // playback.
        Intent intent = Shadows.shadowOf(drive).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        return (VodInfo) intent.getSerializableExtra("VodInfo");
    }

    @Test
    public void localFolderListsSortedWithBackEntryAndOpensFoldersAndVideos() throws Exception {
        HistoryUtils.saveConfig(root.getPath(), ConfigKinds.ConfigType.LOCAL, null);
        DriveActivity drive = launch();
        // Before a drive is opened the list holds the saved drives; a local drive shows under its
        // path, with the sdcard icon and no settings icon.
        assertEquals(Arrays.asList(root.getPath()), names(drive));
        assertEquals(R.drawable.icon_sdcard, icon(drive, 0));
        assertEquals(View.GONE, row(drive, 0, R.id.imgConfig).getVisibility());
        open(drive, 0);
        assertEquals(ROOT, names(drive));
        assertEquals(R.drawable.icon_folder, icon(drive, 1));
        assertEquals(R.drawable.icon_file, icon(drive, 3));
        assertEquals(R.drawable.icon_film, icon(drive, 4));
        TextView type = (TextView) row(drive, 4, R.id.txtMediaName);
        assertEquals("mp4", type.getText().toString());
        View layout = row(drive, 4, R.id.mItemLayout);
        // Focus is delivered by calling the listener directly; gaining it must select the type
        // label.
        layout.getOnFocusChangeListener().onFocusChange(layout, true);
        assertTrue(type.isSelected());
        open(drive, 1);
        assertEquals(Arrays.asList(" . . ", "片.mkv"), names(drive));
        // The title shows the full path of the opened folder.
        assertEquals(root.getPath() + "/a电影", ((TextView) drive.findViewById(R.id.txtTitle)).getText().toString());
        open(drive, 0);
        assertEquals(ROOT, names(drive));
        open(drive, 4);
        VodInfo video = played(drive);
        // The played id is the file's absolute path, and the episode list under TVBOX_DRIVE holds
        // the file under its name.
        assertEquals(root.getPath() + "/z.mp4", video.id);
        assertEquals("z.mp4", video.seriesMap.get("TVBOX_DRIVE").get(0).name);
        // Up from the drive's root are the drives again.
        open(drive, 0);
        assertEquals(Arrays.asList(root.getPath()), names(drive));
    }

    @Test
    public void driveVideoPlaysUnderItsName() throws Exception {
        // 2000 zero bytes give the file a non-zero size before the test expects playback to start.
        java.nio.file.Files.write(new File(root, "z.mp4").toPath(), new byte[2000]);
        HistoryUtils.saveConfig(root.getPath(), ConfigKinds.ConfigType.LOCAL, null);
        DriveActivity drive = launch();
        open(drive, 0);
        open(drive, 4);
        PlayActivity play = (PlayActivity) StartScreen.launch(Shadows.shadowOf(drive).getNextStartedActivity());
        PlaybackTest.until(play.videoView::isPlaying);
        assertEquals("z.mp4", play.controller.titleView.getText().toString());
    }

    @Test
    public void sortButtonOffersFourOrdersAndTheChoiceResortsAndIsRemembered() throws Exception {
        HistoryUtils.saveConfig(root.getPath(), ConfigKinds.ConfigType.LOCAL, null);
        DriveActivity drive = launch();
        open(drive, 0);
        drive.findViewById(R.id.btnSort).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The visible texts are the heading plus four order options, five in all; the last
        // option's text ends with the descending modification-time wording.
        List<String> texts = StartScreen.visibleTexts(dialog.getWindow().getDecorView());
        assertEquals("请选择列表排序方式", texts.get(0));
        assertEquals(5, texts.size());
        assertTrue(texts.get(4).endsWith("按修改时间降序"));
        TvRecyclerView list = dialog.findViewById(R.id.list);
        // Clicking position 3, the fourth option, must close the dialog, reload the list and store
        // 3 under storage_drive_sort.
        list.getLayoutManager().findViewByPosition(3).findViewById(R.id.tvName).performClick();
        idle(drive);
        assertFalse(dialog.isShowing());
        // Newest first, folders still before files and the back entry on top.
        assertEquals(Arrays.asList(" . . ", "b剧集", "a电影", "c.txt", "z.mp4"), names(drive));
        // Setting the static field and calling refreshList reorders without the dialog; with type
        // 1 the two files swap, so z.mp4 comes before c.txt.
        DriveActivity.sortType = 1;
        drive.refreshList();
        idle(drive);
        assertEquals(Arrays.asList(" . . ", "b剧集", "a电影", "z.mp4", "c.txt"), names(drive));
        assertEquals(3, (int) AppUtils.get("storage_drive_sort", 0));
        // sortType was just set to 1, so reading 3 after a new launch shows the stored choice was
        // loaded back.
        launch();
        assertEquals(3, DriveActivity.sortType);
    }

    @Test
    public void chosenFolderIsAddedOnceAndDeleteModeRemovesIt() throws Exception {
        // The add-local button picks up the folder named by this property; adding the same path a
        // second time must show the duplicate toast and keep one config.
        System.setProperty("chooser.folder", root.getPath());
        DriveActivity drive = launch();
        drive.findViewById(R.id.btnAddLocal).performClick();
        idle(drive);
        assertEquals(Arrays.asList(root.getPath()), names(drive));
        drive.findViewById(R.id.btnAddLocal).performClick();
        idle(drive);
        assertEquals("此文件夹之前已被添加到空间列表！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, HistoryUtils.getConfigs().size());

        // Delete mode shows each row's delete mark, and clicking a drive in that mode removes it
        // instead of opening it, leaving no rows and no configs.
        drive.findViewById(R.id.btnDelete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, row(drive, 0, R.id.delDrive).getVisibility());
        open(drive, 0);
        assertEquals(0, drive.adapter.getItemCount());
        assertTrue(HistoryUtils.getConfigs().isEmpty());
    }

    /**
     * Fills a drive dialog's name, address and initial path and confirms; other fields, such as
     * the user name, keep their current text.
     */
    private static void confirm(Dialog dialog, String name, String url, String initPath) {
        ((EditText) dialog.findViewById(R.id.etName)).setText(name);
        ((EditText) dialog.findViewById(R.id.etUrl)).setText(url);
        ((EditText) dialog.findViewById(R.id.etInitPath)).setText(initPath);
        dialog.findViewById(R.id.btnConfirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void webDavDriveIsSavedEditedInItsDialogAndBrowsed() throws Exception {
        DriveActivity drive = launch();
        drive.findViewById(R.id.btnAddWebDav).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty name is rejected first, then an empty address, and the dialog stays open after
        // each.
        confirm(dialog, "", "", "");
        assertEquals("请赋予一个空间名称", ShadowToast.getTextOfLatestToast());
        confirm(dialog, "家里", "", "");
        assertEquals("请务必填入WebDav地址", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.etUsername)).setText("me");
        // On saving, the address gains a trailing slash, so "/dav" is stored as "/dav/", and an
        // initial path of "/" is stored as empty.
        confirm(dialog, "家里", server.url("/dav"), "/");
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("家里"), names(drive));
        JsonObject config = JsonParser.parseString(HistoryUtils.getConfigs().get(0).configJson).getAsJsonObject();
        assertEquals(server.url("/dav/"), config.get("url").getAsString());
        assertEquals("", config.get("initPath").getAsString());
        assertEquals(R.drawable.icon_circle_node, icon(drive, 0));

        // The settings icon opens the dialog filled from the saved config; confirming with a new
        // name and path edits that entry instead of adding another.
        row(drive, 0, R.id.imgConfig).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals(server.url("/dav/"), ((EditText) edit.findViewById(R.id.etUrl)).getText().toString());
        assertEquals("me", ((EditText) edit.findViewById(R.id.etUsername)).getText().toString());
        confirm(edit, "书房", server.url("/dav/"), "/a电影/");
        assertEquals(Arrays.asList("书房"), names(drive));
        assertEquals(1, HistoryUtils.getConfigs().size());

        // With the initial path set to a电影, opening the drive lists that folder directly and hides
        // the loading text when done.
        open(drive, 0);
        assertEquals(Arrays.asList(" . . ", "片.mkv"), names(drive));
        assertEquals(View.GONE, drive.findViewById(R.id.tvLoading).getVisibility());
        open(drive, 1);
        // The played id is an HTTP URL that carries the user name and the encoded path of the file
        // under /dav/.
        HttpUrl url = HttpUrl.get(played(drive).id);
        assertEquals("me", url.username());
        assertEquals(HttpUrl.get(server.url("/dav/a电影/片.mkv")).encodedPath(), url.encodedPath());
    }

    @Test
    public void alistSettingsIconOpensItsEditorAndTheDriveIsBrowsed() throws Exception {
        JsonObject config = new JsonObject();
        config.addProperty("url", server.url("/"));
        config.addProperty("initPath", "无");
        HistoryUtils.saveConfig("列表", ConfigKinds.ConfigType.ALISTWEB, config);
        DriveActivity drive = launch();
        assertEquals(R.drawable.icon_alist, icon(drive, 0));
        // A folder the server does not have (its code 500) lists only the way back.
        open(drive, 0);
        assertEquals(Arrays.asList(" . . "), names(drive));
        open(drive, 0);
        row(drive, 0, R.id.imgConfig).performClick();
        ShadowLooper.idleMainLooper();
        // The editor is a DialogFragment shown under an empty tag, which is how the test finds it.
        DialogFragment editor = (DialogFragment) drive.getSupportFragmentManager().findFragmentByTag("");
        assertEquals(server.url("/"), ((EditText) editor.getDialog().findViewById(R.id.etUrl)).getText().toString());
        confirm(editor.getDialog(), "列表", server.url("/"), "/b剧集/");
        // The initial path is stored with its slashes removed: "/b剧集/" becomes "b剧集".
        assertEquals("b剧集", JsonParser.parseString(HistoryUtils.getConfigs().get(0).configJson).getAsJsonObject().get("initPath").getAsString());

        drive.findViewById(R.id.btnAddAlist).performClick();
        ShadowLooper.idleMainLooper();
        // A second drive with an empty initial path opens at the server's top level, so it lists
        // the same entries as the local folder.
        confirm(((DialogFragment) drive.getSupportFragmentManager().findFragmentByTag("")).getDialog(), "另一个", server.url("/"), "");
        assertEquals(Arrays.asList("列表", "另一个"), names(drive));
        open(drive, 1);
        assertEquals(ROOT, names(drive));
        open(drive, 4);
        // Files of this drive play from the server's /d/ path.
        assertEquals(HttpUrl.get(server.url("/d/z.mp4")).toString(), played(drive).id);
    }

    @Test
    public void aliyunDialogShowsTheSignedInAccountAndRedrawsOnItsEvent() throws Exception {
        Bitmap avatar = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The avatar is written into the folder the stub server serves, so the URL set below can
        // fetch it.
        try (FileOutputStream out = new FileOutputStream(new File(root, "avatar.png"))) {
            avatar.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("ali.nick_name", "小明");
        System.setProperty("ali.avatar", server.url("/d/avatar.png"));
        DriveActivity drive = launch();
        drive.findViewById(R.id.btnAli).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(StartScreen.visibleTexts(dialog.getWindow().getDecorView()).contains("小明已登录"));
        ImageView image = dialog.findViewById(R.id.qrCode);
        // The image arrives after the dialog shows, so the loop idles and sleeps, up to 300 rounds
        // of 10 ms, until a drawable appears.
        for (int i = 0; i < 300 && image.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(image.getDrawable());
        // Clicking the name must read the account again and redraw it, so the new property value
        // shows at once.
        System.setProperty("ali.nick_name", "小红");
        dialog.findViewById(R.id.user_name).performClick();
        assertEquals("小红已登录", ((TextView) dialog.findViewById(R.id.user_name)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        assertFalse(dialog.isShowing());
    }
}
