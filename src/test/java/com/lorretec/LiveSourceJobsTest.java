/*
 * Opens the live sources dialog from a running LivePlayActivity and checks how it lists, adds,
 * deletes, reorders and picks sources. The test stores a history of two sources and the current
 * one, launches the activity, calls handleItemClick with index 1 and takes the newest dialog.
 * Helpers find views in list rows, read the stored history back from JSON, and fill in and submit
 * the add form. After a pick, the test starts the next activity the app asked for and checks the
 * channel it plays.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.StartScreen;
import com.github.tvbox.osc.bean.LiveSourceBean;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.SiteServer;

/**
 * The live sources dialog (LiveSourceDialog.kt), opened from the live settings. It needs the Kotlin
 * plug-in: the pom leaves this test out of the build until the plug-in is in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class LiveSourceJobsTest {
    private final SiteServer server;
    private LiveSourceDialog dialog;

    /**
     * JUnit makes a new instance for each test, so every test gets its own server, which stop
     * closes.
     */
    public LiveSourceJobsTest() throws Exception {
        server = SiteServer.start(new File("src/test/resources/site"));
    }

    @After
    public void stop() {
        server.stop();
        ApiConfig.release();
    }

    private static LiveSourceBean source(String name, String url) {
        LiveSourceBean bean = new LiveSourceBean();
        bean.setSourceName(name);
        bean.setSourceUrl(url);
        return bean;
    }

    private View row(int position, int id) {
        RecyclerView list = dialog.findViewById(R.id.list);
        // The row has to be laid out, or findViewByPosition gives null.
        return list.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    private List<LiveSourceBean> saved() {
        return GsonUtils.fromJsonType(AppUtils.getString("live_source_url_history"), GsonUtils.listTypeOf(LiveSourceBean.class));
    }

    private void add(String name, String url) {
        ((EditText) dialog.findViewById(R.id.input_sourceName)).setText(name);
        ((EditText) dialog.findViewById(R.id.input_source_url)).setText(url);
        // The idle lets the work posted by the submit run before the test reads the result.
        dialog.findViewById(R.id.inputSubmit).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void sourcesAreListedAddedDeletedReorderedAndPicked() throws Exception {
        // The proxy form of a source: the real address follows ext=.
        String proxy = "http://127.0.0.1:9978/proxy?do=live&type=txt&ext=";
        LiveSourceBean current = source("源二", proxy + server.url("/live.txt"));
        // The current source is the second history entry, so row 1 should carry the tick.
        AppUtils.putObject("live_source_url_history", Arrays.asList(source("源一", proxy + server.url("/none.txt")), current));
        AppUtils.putObject("live_source_url_current", current);
        LivePlayActivity live = (LivePlayActivity) StartScreen.launch(new Intent(RuntimeEnvironment.getApplication(), LivePlayActivity.class));
        StartScreen.settle(live);
        LivePlayActivity.handleItemClick(live, 1);
        dialog = (LiveSourceDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        // The current source is ticked; the phone's QR code shows; the storage button shows while the permission is missing.
        CharSequence ticked = ((TextView) row(1, R.id.tvName)).getText();
        assertTrue(ticked.toString().endsWith(" 源二"));
        // The tick is one ImageSpan in front of the name.
        assertEquals(1, ((Spanned) ticked).getSpans(0, ticked.length(), ImageSpan.class).length);
        assertNotNull(((ImageView) dialog.findViewById(R.id.qrCode)).getDrawable());
        View storage = dialog.findViewById(R.id.permission_Submit);
        assertEquals(View.VISIBLE, storage.getVisibility());
        storage.performClick();
        // The permission is granted first, then the result is handed to PermissionRequest as if
        // the system had answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionGroups.Storage.ALL);
        PermissionRequest.onResult(PermissionGroups.Storage.ALL, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("已获得存储权限,按钮已经被隐藏", ShadowToast.getTextOfLatestToast());
        // Once the permission is held, the storage button is hidden.
        assertEquals(View.GONE, storage.getVisibility());

        // Adding: an empty address and another scheme are refused; an unnamed one gets a numbered name.
        add("", "");
        assertEquals("请输入直播源地址！", ShadowToast.getTextOfLatestToast());
        add("", "ftp://x/live.txt");
        assertEquals("不支持当前格式", ShadowToast.getTextOfLatestToast());
        // A nameless http address is added as the third source, named 自用直播源2.
        add("", server.url("/live.txt?v=3&w=4"));
        assertEquals(3, dialog.getAdapter().getItemCount());
        assertEquals("自用直播源2", dialog.getAdapter().data.get(2).getSourceName());
        // It is stored as the proxy prefix plus the URL-encoded address, so its own query stays
        // inside ext.
        String added = proxy + URLEncoder.encode(server.url("/live.txt?v=3&w=4"), "UTF-8");
        assertEquals(added, dialog.getAdapter().data.get(2).getSourceUrl());
        // The address keeps its whole query.
        assertEquals(server.url("/live.txt?v=3&w=4"), ApiConfig.get().liveAddress(added));
        // The address field is cleared after a successful add.
        assertEquals("", ((EditText) dialog.findViewById(R.id.input_source_url)).getText().toString());

        // Deleting the first and dragging the new one up; picking one saves the list as it stands,
        // makes it the current source and starts the live screen again on its channels.
        row(0, R.id.tvDel).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView list = dialog.findViewById(R.id.list);
        // onMove from position 1 to 0 puts the new source first.
        new ItemDragCallback(dialog.getAdapter().data, dialog.getAdapter()).onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Clicking a name picks that source.
        row(0, R.id.tvName).performClick();
        // The saved history follows the list order after the delete and the move.
        assertEquals("自用直播源2", saved().get(0).getSourceName());
        assertEquals("源二", saved().get(1).getSourceName());
        assertEquals(added, GsonUtils.fromJsonClass(AppUtils.getString("live_source_url_current"), LiveSourceBean.class).getSourceUrl());
        // The pick starts the live screen again; launching that intent shows the channels of
        // live.txt.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LivePlayActivity again = (LivePlayActivity) StartScreen.launch(next);
        StartScreen.settle(again);
        assertEquals("CCTV1", again.currentChannel.channelName);
    }
}
