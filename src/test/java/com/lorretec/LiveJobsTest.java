/*
 * Each test starts LivePlayActivity from its intent and drives it with key events, row clicks and
 * focus changes, settling or idling the main looper after each step. Before each test the site
 * server starts on the test resources and the stored api_url points at its config.json; after each
 * one the server stops and ApiConfig is released. The launch helper stores the new activity in
 * live, and the other helpers read views from it: list rows by position, the URL the view model
 * last produced, panels and tips. Assertions check played URLs, player state, visible texts, text
 * colours, visibility, toasts and stored preferences.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.StartScreen;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.LiveSourceBean;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import stubserver.SiteServer;
import xyz.doikki.videoplayer.player.VideoView;

/** The live TV jobs, each from LivePlayActivity's intent, on the site server's channel list and EPG. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class LiveJobsTest {
    private SiteServer server;
    private LivePlayActivity live;

    @Before
    public void start() throws Exception {
        server = SiteServer.start(new File("src/test/resources/site"));
        // Stored before any launch, so the activity loads its config from this server.
        AppUtils.putString("api_url", server.url("/config.json"));
    }

    @After
    public void stop() {
        server.stop();
        // Released after each test so the next one reads its config again.
        ApiConfig.release();
    }

    private LivePlayActivity launch() throws Exception {
        // Sets live, so that key, at and played all work on the most recently launched activity.
        live = (LivePlayActivity) StartScreen.launch(new Intent(RuntimeEnvironment.getApplication(), LivePlayActivity.class));
        StartScreen.settle(live);
        return live;
    }

    private void key(int code) throws Exception {
        // Only a key-down event is sent.
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        StartScreen.settle(live);
    }

    private View at(int list, int position) {
        // findViewByPosition gives null for a row that is not laid out, so a test can only reach
        // visible rows.
        return ((RecyclerView) live.findViewById(list)).getLayoutManager().findViewByPosition(position);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private String played() {
        // The URL that the live view model last produced for the player.
        return (String) live.liveViewModel.resultLiveData.getValue();
    }

    @Test
    public void channelListFillsTheListsAndTheFirstChannelPlays() throws Exception {
        launch();
        // The first channel plays on launch, from the PLTV path of the site server.
        assertEquals(server.url("/PLTV/8888/live.m3u8"), played());
        assertEquals(VideoView.STATE_PLAYING, live.videoView.getCurrentPlayState());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        List<String> texts = StartScreen.visibleTexts(live.channelPanel);
        // The groups come first (favourites, then the two channel groups), then each channel as
        // number and name.
        assertEquals(Arrays.asList("我的收藏", "央视频道", "卫视频道", "1", "CCTV1", "2", "CCTV2"), texts.subList(0, 7));

        // The local proxy's form of a source address is read, its address in Base64 or not; a
        // source that answers no channels gives the code's toast, and nothing plays.
        LiveSourceBean source = new LiveSourceBean();
        // The address of live.txt is carried in the ext parameter as URL-safe Base64 without line
        // breaks.
        source.setSourceUrl("http://127.0.0.1:1/proxy?do=live&type=txt&ext=" + Base64.encodeToString(server.url("/live.txt").getBytes(), Base64.URL_SAFE | Base64.NO_WRAP));
        AppUtils.putObject("live_source_url_current", source);
        assertEquals("CCTV1", launch().currentChannel.channelName);
        // This time the ext parameter holds the plain address of none.txt.
        source.setSourceUrl("http://127.0.0.1:1/proxy?do=live&type=txt&ext=" + server.url("/none.txt"));
        AppUtils.putObject("live_source_url_current", source);
        // Cleared so that showedToast only sees toasts from the next launch.
        ShadowToast.reset();
        launch();
        assertTrue(ShadowToast.showedToast("频道列表为空"));
        assertEquals(null, live.currentChannel);
    }

    @Test
    public void channelsSwitchByClickKeyOrSelectionAndThePanelsHide() throws Exception {
        launch();
        // A down key while playing moves to the next channel.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("CCTV2", live.currentChannel.channelName);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // Focus on a group shows its channels; focus moving to a channel leaves the group highlighted.
        at(R.id.mGroupGridView, 2).requestFocus();
        assertEquals("湖南卫视", live.channelAdapter.data.get(0).channelName);
        idle();
        at(R.id.mChannelGridView, 0).requestFocus();
        idle();
        // -1 means no group row has the focus.
        assertEquals(-1, live.groupAdapter.focusPosition);
        // The selected group keeps its highlight colour, and the other groups show the plain
        // colour.
        assertEquals(Color.parseColor("#FF1890FF"), ((TextView) at(R.id.mGroupGridView, 2)).getCurrentTextColor());
        assertEquals(Color.parseColor("#FF00FFFF"), ((TextView) at(R.id.mGroupGridView, 1)).getCurrentTextColor());
        at(R.id.mChannelGridView, 0).performClick();
        idle();
        assertEquals("湖南卫视", live.currentChannel.channelName);
        assertEquals(View.GONE, live.channelPanel.getVisibility());
        // The tip shows the channel number and name.
        assertEquals("3 湖南卫视", live.floatController.tipView.getText().toString());

        // The panel stays while keys come and hides 5 s after the last one; a scroll also restarts it.
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        // Each event restarts the 5 s timer: 4 s after the key, 4 s after the left key and 4 s
        // after the scroll the panel is still up, and 2 more seconds (6 s after the last event)
        // close it.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        live.channelView.smoothScrollBy(0, 10);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, live.channelPanel.getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, live.channelPanel.getVisibility());
        // The channel bar went 3 s after the switch (ActionRunnable 6).
        assertEquals(View.INVISIBLE, live.floatController.tipView.getVisibility());

        // ActionRunnable 11 redraws the focused group row, else the selected one.
        int[] changed = {-1};
        live.groupAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                changed[0] = start;
            }
        });
        new ActionRunnable(live.groupAdapter, 11).run();
        // No group has the focus (focusPosition is -1), so the selected group 2 is redrawn.
        assertEquals(2, changed[0]);
    }

    @Test
    public void epgShowsTheDaysAndAPastProgrammeReplays() throws Exception {
        launch();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("今天", live.epgDateAdapter.data.get(0).datePresented);
        // The EPG offers seven days, today first.
        assertEquals(7, live.epgDateAdapter.getItemCount());
        assertEquals("00:00-23:59 全天直播 直播中", ((TextView) at(R.id.mEpgInfoGridView, 0)).getText().toString());

        // Day 1 is the day before today; its first programme is in the past, so clicking it starts
        // a replay.
        at(R.id.mEpgDateGridView, 1).performClick();
        StartScreen.settle(live);
        at(R.id.mEpgInfoGridView, 0).performClick();
        StartScreen.settle(live);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        // The date is formatted in GMT+8, so it matches the day the replay URL is built for.
        day.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String yesterday = day.format(live.epgDateAdapter.data.get(1).getDateParamVal());
        // A replay goes to the TVOD path, with the programme's start and end times in playseek.
        assertEquals(server.url("/TVOD/8888/live.m3u8?playseek=" + yesterday + "000030-" + yesterday + "235930"), played());
        assertTrue(live.isShiftPlaying);
        assertEquals("00:00-23:59 全天直播 回看中", ((TextView) at(R.id.mEpgInfoGridView, 0)).getText().toString());
        assertEquals(View.VISIBLE, live.findViewById(R.id.shiftBar).getVisibility());
        // The programme runs from 00:00 to 23:59, which is the 23:59:00 shown as duration.
        assertEquals("23:59:00", live.durationText.getText().toString());
        // The replay's seek bar shows its highlight while it has the focus (FocusChangeHandler 0).
        live.seekBar.requestFocus();
        assertEquals(View.VISIBLE, live.findViewById(R.id.select_bg2).getVisibility());
        live.seekBar.clearFocus();
        assertEquals(View.GONE, live.findViewById(R.id.select_bg2).getVisibility());

        // Today's programme is on air: back to live.
        at(R.id.mEpgDateGridView, 0).performClick();
        StartScreen.settle(live);
        at(R.id.mEpgInfoGridView, 0).performClick();
        StartScreen.settle(live);
        assertFalse(live.isShiftPlaying);
        assertEquals(server.url("/PLTV/8888/live.m3u8"), played());
        assertEquals(View.GONE, live.findViewById(R.id.shiftBar).getVisibility());
    }

    /**
     * Leaves the activity replaying the first programme of day 1, with the channel panel open on
     * the EPG.
     */
    private void replayTheSecondDaysFirstProgramme() throws Exception {
        launch();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        at(R.id.mEpgDateGridView, 1).performClick();
        StartScreen.settle(live);
        at(R.id.mEpgInfoGridView, 0).performClick();
        StartScreen.settle(live);
    }

    @Test
    public void theReplayMarkStaysOnTheReplayedProgrammesDay() throws Exception {
        replayTheSecondDaysFirstProgramme();
        // The day before has the same programmes: its first row is not the one replayed.
        at(R.id.mEpgDateGridView, 2).performClick();
        StartScreen.settle(live);
        // Same text as the replayed row but without the replay mark, because this row belongs to
        // day 2.
        assertEquals("00:00-23:59 全天直播", ((TextView) at(R.id.mEpgInfoGridView, 0)).getText().toString());
        at(R.id.mEpgDateGridView, 1).performClick();
        StartScreen.settle(live);
        assertEquals("00:00-23:59 全天直播 回看中", ((TextView) at(R.id.mEpgInfoGridView, 0)).getText().toString());
    }

    @Test
    public void aChannelPlayedLiveHasNoReplayMark() throws Exception {
        replayTheSecondDaysFirstProgramme();
        // Channel 1 of the current group is CCTV2; playing it live has to drop the replay mark.
        at(R.id.mChannelGridView, 1).performClick();
        StartScreen.settle(live);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        at(R.id.mEpgDateGridView, 1).performClick();
        StartScreen.settle(live);
        assertEquals("CCTV2", live.currentChannel.channelName);
        assertEquals("00:00-23:59 全天直播", ((TextView) at(R.id.mEpgInfoGridView, 0)).getText().toString());
    }

    @Test
    public void aLineChosenDuringAReplayPlaysLiveAndEndsTheReplay() throws Exception {
        replayTheSecondDaysFirstProgramme();
        // Back closes the channel panel, and menu opens the settings, where item 0 picks a line.
        key(KeyEvent.KEYCODE_BACK);
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        idle();
        at(R.id.mSettingItemView, 0).performClick();
        StartScreen.settle(live);
        assertFalse(live.isShiftPlaying);
        assertEquals(View.GONE, live.findViewById(R.id.shiftBar).getVisibility());
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        at(R.id.mEpgDateGridView, 1).performClick();
        StartScreen.settle(live);
        // After the line change, the row replayed before no longer has the replay mark.
        assertEquals("00:00-23:59 全天直播", ((TextView) at(R.id.mEpgInfoGridView, 0)).getText().toString());
    }

    @Test
    public void favouritesAreAddedRemovedAndKept() throws Exception {
        launch();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // The favourite icon of channel row 1, CCTV2, adds it to the favourites.
        at(R.id.mChannelGridView, 1).findViewById(R.id.ivFavorite).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The favourites are stored as JSON of one LiveChannelGroup under this key.
        LiveChannelGroup saved = GsonUtils.fromJsonClass(AppUtils.getString("live_chanele_collectd"), LiveChannelGroup.class);
        assertEquals("CCTV2", saved.liveChannels.get(0).channelName);

        live.finish();
        launch();
        // After a new launch the stored favourites fill group 0, and the same channel in its own
        // group is marked as collected.
        assertEquals("CCTV2", live.channelList.get(0).liveChannels.get(0).channelName);
        assertTrue(live.channelList.get(1).liveChannels.get(1).isCollected);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        at(R.id.mGroupGridView, 0).performClick();
        StartScreen.settle(live);
        StartScreen.settle(live);
        // A long press on a row of the favourites group removes it, in memory and in storage.
        at(R.id.mChannelGridView, 0).performLongClick();
        assertEquals("收藏移除", ShadowToast.getTextOfLatestToast());
        assertTrue(live.channelList.get(0).liveChannels.isEmpty());
        assertEquals(0, GsonUtils.fromJsonClass(AppUtils.getString("live_chanele_collectd"), LiveChannelGroup.class).liveChannels.size());
    }

    @Test
    public void settingsShowTheirChoicesAndALongPressSetsTheDefaultPlayer() throws Exception {
        launch();
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        idle();
        // The settings open on the line choice: three groups, then the two lines of CCTV2.
        assertEquals(Arrays.asList("线路选择", "直播源", "播放解码", "线路1", "线路2"), StartScreen.visibleTexts(live.settingPanel));
        at(R.id.mSettingGroupView, 2).requestFocus();
        idle();
        // Focus alone selects a settings group.
        assertEquals(2, live.settingAdapter.selectedIndex);
        at(R.id.mSettingGroupView, 2).performClick();
        idle();
        // Clicking the group lists the six decoder choices.
        assertEquals(Arrays.asList("系统", "IJK硬解", "IJK软解", "EXO硬解", "EXO软解", "阿里"), StartScreen.visibleTexts(live.findViewById(R.id.mSettingItemView)));
        assertEquals(Color.parseColor("#FF1890FF"), ((TextView) at(R.id.mSettingItemView, 1)).getCurrentTextColor());
        // A long press on row 4 stores live_play_type 2 as the default and gives the toast naming
        // Exo.
        at(R.id.mSettingItemView, 4).performLongClick();
        assertEquals("已设置直播默认播放器为Exo播放器", ShadowToast.getTextOfLatestToast());
        // AppUtils.get returns the stored 2 here, not the default 1 passed in.
        assertEquals(Integer.valueOf(2), AppUtils.get("live_play_type", 1));
        at(R.id.mSettingItemView, 3).performClick();
        StartScreen.settle(live);
        assertTrue(live.videoView.getMediaPlayer() instanceof MediaPlayerImpl);

        // The second line of CCTV2 is missing: the player fails and the tip says so, then hides (ActionRunnable 5).
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        idle();
        at(R.id.mSettingItemView, 1).performClick();
        StartScreen.settle(live);
        assertEquals(server.url("/PLTV/8888/line2.m3u8"), played());
        assertEquals(VideoView.STATE_ERROR, live.videoView.getCurrentPlayState());
        assertEquals("播放失败，请换个线路或频道", live.controller.tipView.getText().toString());
        // The error tip is hidden 3 s later.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, live.controller.tipView.getVisibility());
    }
}
