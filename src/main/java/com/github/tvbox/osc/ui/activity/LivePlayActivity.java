/*
 * Plays live TV channels and runs the two side panels over the player. onCreate stacks the
 * VideoView, LiveController and LiveFloatController in one root layout and wires the six lists.
 * loadChannels then finds a channel list address, and fetchChannels reads the list from
 * LiveSourceCache or the network and passes the result to LiveViewModel.runTask. playChannel is
 * the path that changes the channel: it releases the player, hands the channel to the view model
 * and reloads today's EPG. The static sharedState records which panel is open, and restartHide and
 * dispatchKeyEvent keep one delayed hide pending on the main handler.
 */
package com.github.tvbox.osc.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.Epginfo;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.bean.LiveEpgDate;
import com.github.tvbox.osc.bean.LiveSettingItem;
import com.github.tvbox.osc.bean.LiveSourceBean;
import com.github.tvbox.osc.player.controller.BaseController;
import com.github.tvbox.osc.player.controller.LiveController;
import com.github.tvbox.osc.player.controller.LiveFloatController;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorretec.ActivityActionRunnable;
import com.lorretec.ApiConfig;
import com.lorretec.AppUtils;
import com.lorretec.AutoHideScrollListener;
import com.lorretec.BaseAdapter;
import com.lorretec.BaseStringCallback;
import com.lorretec.CallbackResult;
import com.lorretec.ChannelListener;
import com.lorretec.ConfigParser;
import com.lorretec.EpgDateAdapter;
import com.lorretec.EpgInfoAdapter;
import com.lorretec.EpgItemClickListener;
import com.lorretec.FavoriteClickListener;
import com.lorretec.FocusChangeHandler;
import com.lorretec.GsonUtils;
import com.lorretec.LiveChannelGroupAdapter;
import com.lorretec.LiveChannelItemAdapter;
import com.lorretec.LiveChannelItemListener;
import com.lorretec.LiveChannelGroupListener;
import com.lorretec.LivePlayItemListener;
import com.lorretec.LivePlayObserver;
import com.lorretec.LivePlayScrollListener;
import com.lorretec.LiveScrollListener;
import com.lorretec.LiveSettingAdapter;
import com.lorretec.LiveSourceCache;
import com.lorretec.LiveSourceDialog;
import com.lorretec.LiveTypeSelectListener;
import com.lorretec.LiveViewModel;
import com.lorretec.ScrollHideListener;
import com.lorretec.GetRequest;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The live TV screen: the player under the channel panel (groups, channels, the EPG by day) and the
 * settings panel. The channels come from the live source picked last, else from the config's
 * first live; the setting "epg_url" (else that live's "epg") gives the programmes, {name} and
 * {date} (yyyy-MM-dd) filled in. OK or a tap shows the channels, menu the settings, up and down
 * change the channel; a panel hides 5 s after its last key or scroll.
 */
public class LivePlayActivity extends BaseActivity {
    /**
     * Groups 0 and 2 list choices in the right column; group 1 opens the source dialog instead,
     * see handleItemClick.
     */
    static final String[] SETTING_GROUPS = {"线路选择", "直播源", "播放解码"};
    // The decoders of group 2; LiveTypeSelectListener keeps a long-pressed one's player kind.
    static final String[] PLAYERS = {"系统", "IJK硬解", "IJK软解", "EXO硬解", "EXO软解", "阿里"};
    /**
     * Player row to player kind: rows 1 and 2 share kind 1, rows 3 and 4 share kind 2.
     */
    static final int[] PLAYER_KIND = {0, 1, 1, 2, 2, 3};
    /**
     * Player kind to the row marked when the choices open, the first row of that kind; e.g.
     * picking row 4 stores kind 2, and the list then marks row 3. playerType must stay within 0 to
     * 3 to index it.
     */
    static final int[] KIND_ROW = {0, 1, 3, 5};
    /** The panel shown: 0 none, 1 the channels, 2 the settings. */
    public static int sharedState;
    /** The replayed programme, as playseek's start-end (yyyyMMddHHmmss), and its length in seconds. */
    public static String shiftTime;
    public static int shiftDuration;

    /**
     * The hide and the progress loop are both posted here, on the main thread, so onDestroy can
     * drop them together.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideRunnable = new ActivityActionRunnable(this, 1);
    public final Runnable progressRunnable = new ActivityActionRunnable(this, 0);
    // The listeners call the handler and the hiding of the panels by these names too.
    public final Handler mHandler = handler, mHideHandler = handler;
    /**
     * All four names are the same object, so removing callbacks under any one of them also removes
     * posts made under the others.
     */
    public final Runnable mHideRunnable = hideRunnable, mHideListRunnable = hideRunnable, delayedTask = hideRunnable, timeoutRunnable = hideRunnable;
    /** The channel groups, the favourites first. */
    public final List<LiveChannelGroup> channelList = new ArrayList<>();
    /**
     * An alias of channelList, not a copy: a change through either name shows in both.
     */
    public final List<LiveChannelGroup> liveChannelGroupList = channelList;
    public final LiveChannelGroupAdapter groupAdapter = new LiveChannelGroupAdapter();
    public final LiveChannelItemAdapter channelAdapter = new LiveChannelItemAdapter();
    public final LiveChannelItemAdapter liveChannelItemAdapter = channelAdapter;
    /** The setting groups, and the choices of the group picked. */
    public final LiveSettingAdapter settingAdapter = new LiveSettingAdapter();
    /**
     * Filled by handleItemClick with the choices of the group stored in selectedGroup;
     * clickSettingItem reads that field to know what a click changes.
     */
    public final LiveSettingAdapter liveSettingAdapter = new LiveSettingAdapter();
    public final EpgDateAdapter epgDateAdapter = new EpgDateAdapter();
    public final EpgInfoAdapter epgInfoAdapter = new EpgInfoAdapter();
    /**
     * Formats {date} for the EPG request; onCreate sets its zone to GMT+8 before first use.
     */
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    public LiveViewModel liveViewModel;
    public VideoView videoView;
    public LiveController controller;
    public LiveFloatController floatController;
    public LiveChannelItem currentChannel;
    public int currentGroup;
    /** The group whose channels the list shows. */
    public int shownGroup = -1;
    public boolean isShowingCollected;
    /**
     * True only while a programme is replayed; every new play clears it, and runPrimaryAction's
     * loop stops once it is false.
     */
    public boolean isShiftPlaying;
    /** The player kind of this screen (PlayerNames), from the default live player. */
    public int playerType;
    /** The day that the EPG list shows. */
    public Date playbackDate = new Date();
    public TvRecyclerView channelView;
    public TvRecyclerView epgListView;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView durationText;
    public View channelPanel;
    public View settingPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play);
        // sharedState is static and outlives a closed screen, so each new screen starts with no
        // panel marked open.
        sharedState = 0;
        dayFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Kind 1 when unset; the same value picks the player factory and, through KIND_ROW, the
        // row marked in the player choices.
        playerType = AppUtils.get("live_play_type", 1);
        videoView = new VideoView(this);
        videoView.setPlayerFactory(BaseController.playerFactory(playerType));
        // A tap on the picture opens the channel panel, the touch counterpart of OK.
        videoView.setOnClickListener(v -> showChannels());
        controller = new LiveController(this);
        controller.setMediaPlayer(videoView);
        floatController = new LiveFloatController(this);
        ViewGroup root = findViewById(R.id.live_root);
        // The index order sets the stacking: the video at the bottom, the float controller on top;
        // -1 is MATCH_PARENT for width and height.
        root.addView(videoView, 0, new ViewGroup.LayoutParams(-1, -1));
        root.addView(controller, 1, new ViewGroup.LayoutParams(-1, -1));
        root.addView(floatController, 2, new ViewGroup.LayoutParams(-1, -1));
        channelPanel = findViewById(R.id.tvLeftChannelListLayout);
        settingPanel = findViewById(R.id.tvRightSettingLayout);
        seekBar = findViewById(R.id.sBar);
        seekBar.setOnFocusChangeListener(new FocusChangeHandler(this, 0));
        currentTimeText = findViewById(R.id.tvCurrentTime);
        durationText = findViewById(R.id.tvDuration);
        list(R.id.mGroupGridView, groupAdapter, new LiveChannelGroupListener(this), new ScrollHideListener(this));
        channelView = list(R.id.mChannelGridView, channelAdapter, new LiveChannelItemListener(this), new LivePlayScrollListener(this));
        channelAdapter.setOnItemLongClickListener(new FavoriteClickListener(this));
        list(R.id.mEpgDateGridView, epgDateAdapter, new LivePlayItemListener(this), new AutoHideScrollListener(this));
        epgListView = list(R.id.mEpgInfoGridView, epgInfoAdapter, null, new AutoHideScrollListener(this));
        epgInfoAdapter.setOnItemClickListener(new EpgItemClickListener(this));
        list(R.id.mSettingGroupView, settingAdapter, new ChannelListener(this), new LiveScrollListener(this));
        list(R.id.mSettingItemView, liveSettingAdapter, null, new LiveScrollListener(this));
        // The position is applied by clickSettingItem to the group stored in selectedGroup.
        liveSettingAdapter.setOnItemClickListener((adapter, view, position) -> clickSettingItem(position));
        liveSettingAdapter.setOnItemLongClickListener(new LiveTypeSelectListener(this));
        // The groups with none marked (-1); showSettings marks group 0 when the panel opens.
        settingAdapter.setNewData(items(SETTING_GROUPS, -1));
        epgDateAdapter.setNewData(days());
        // Index 0 is today, the same entry playChannel selects.
        epgDateAdapter.setSelectedIndex(0);
        liveViewModel = new ViewModelProvider(this).get(LiveViewModel.class);
        liveViewModel.resultLiveData.observe(this, new LivePlayObserver(this, 0));
        liveViewModel.groupsLiveData.observe(this, new LivePlayObserver(this, 1));
        loadChannels();
    }

    /**
     * Shared wiring for the six lists; listener is null for the two lists driven by click
     * listeners, and the view is returned for those kept in fields.
     */
    private TvRecyclerView list(int id, BaseAdapter<?, ?> adapter, TvRecyclerView.OnItemListener listener, RecyclerView.OnScrollListener scrollListener) {
        TvRecyclerView view = findViewById(id);
        // A row redrawn for its highlight stays the same view, so it keeps the focus.
        view.setItemAnimator(null);
        view.setAdapter(adapter);
        view.setOnItemListener(listener);
        view.addOnScrollListener(scrollListener);
        return view;
    }

    /**
     * Ids run from 0 to names.length - 1 and match positions; -1 or an index past the end marks
     * nothing.
     */
    static List<LiveSettingItem> items(String[] names, int selected) {
        List<LiveSettingItem> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            items.add(new LiveSettingItem(i, names[i], i == selected));
        }
        return items;
    }

    /** Today and the six days before it. */
    List<LiveEpgDate> days() {
        SimpleDateFormat label = new SimpleDateFormat("MM-dd");
        label.setTimeZone(dayFormat.getTimeZone());
        List<LiveEpgDate> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // i is widened to long before the multiply, so there is no int overflow; e.g. i = 3
            // gives now minus 259,200,000 ms, exactly three days back.
            Date day = new Date(System.currentTimeMillis() - i * 86400000L);
            // "今天" for i 0, "昨天" for 1, MM-dd in the GMT+8 zone for the rest.
            days.add(new LiveEpgDate(i == 0 ? "今天" : i == 1 ? "昨天" : label.format(day), day));
        }
        return days;
    }

    String configLive(String name) {
        List<JsonObject> lives = ApiConfig.get().lives;
        // Only the config's first live is read; with no lives every key gives an empty string.
        return lives.isEmpty() ? "" : ConfigParser.str(lives.get(0), name);
    }

    /** Fetches the channel list of the live source; a screen started before the config loads it first. */
    public void loadChannels() {
        // The source held by ApiConfig wins; otherwise the one saved as JSON under
        // "live_source_url_current" is used.
        LiveSourceBean source = ApiConfig.get().liveSource != null ? ApiConfig.get().liveSource
                : GsonUtils.fromJsonClass(AppUtils.getString("live_source_url_current"), LiveSourceBean.class);
        // A source or the config's first live already gives an address, so the config is not
        // loaded again.
        if (source != null || !ApiConfig.get().lives.isEmpty()) {
            fetchChannels(source != null ? source.getSourceUrl() : configLive("url"));
            return;
        }
        ApiConfig.get().loadConfig(true, new ApiConfig.LoadConfigCallback() {
            @Override
            public void success() {
                fetchChannels(configLive("url"));
            }

            @Override
            public void error(String msg) {
                // On a config failure the empty address takes fetchChannels's path that sends no
                // request.
                fetchChannels("");
            }
        });
    }

    void fetchChannels(String url) {
        String address = ApiConfig.get().liveAddress(url);
        String address2 = address.startsWith("clan://") ? ApiConfig.clanToAddress(address) : address;
        String cached = LiveSourceCache.Holder.INSTANCE.lists.get(address2);
        // Empty or already cached: no request is sent, and the view model gets a success result
        // carrying what the cache holds for that address.
        if (address2.isEmpty() || cached != null) {
            liveViewModel.runTask(CallbackResult.success(true, cached, null, null));
            return;
        }
        new GetRequest<String>(address2).execute(new BaseStringCallback() {
            @Override
            public void onSuccess(CallbackResult<String> result) {
                if (result.body != null) {
                    // Only a non-null body is cached, keyed by the resolved address, so a later
                    // fetch of the same address skips the network.
                    LiveSourceCache.Holder.INSTANCE.lists.put(address2, result.body);
                }
                liveViewModel.runTask(result);
            }

            @Override
            public void onError(CallbackResult<String> result) {
                super.onError(result);
                // runTask gets the failed result too, so it sees both outcomes.
                liveViewModel.runTask(result);
            }
        });
    }

    public void hideLoading() {
        AppUtils.hide(findViewById(R.id.play_loading));
    }

    /** A source without channels: the sources show, to pick another. */
    public void handleEmptyChannelList() {
        showLiveSources();
    }

    /** The channels came: the favourites ("live_chanele_collectd") go first, then a channel plays. */
    public void refreshChannelList() {
        // The favourites are read back from their JSON on each refresh; when nothing is saved, an
        // empty group named "我的收藏" takes their place.
        LiveChannelGroup collected = GsonUtils.fromJsonClass(AppUtils.getString("live_chanele_collectd"), LiveChannelGroup.class);
        if (collected == null) {
            collected = new LiveChannelGroup();
            collected.groupName = "我的收藏";
        }
        // Inserted first, so every fetched group moves up one place; the loop renumbers groupIndex
        // to match the new positions.
        channelList.add(0, collected);
        for (int i = 0; i < channelList.size(); i++) {
            channelList.get(i).groupIndex = i;
            for (LiveChannelItem channel : channelList.get(i).liveChannels) {
                // Each channel's mark comes from contains on the favourites list, so it follows
                // the channel objects' equals.
                channel.isCollected = collected.liveChannels.contains(channel);
            }
        }
        groupAdapter.setNewData(channelList);
        // Plays channel 0 of group 1, the first fetched group, which must hold at least one
        // channel.
        playChannel(1, 0);
    }

    /** Shows a group's channels; focus when its row has the focus. The channel at channelIndex, else the one playing, is selected. */
    public void selectChannel(int groupIndex, boolean focus, int channelIndex) {
        if (focus) {
            // With focus, the channel list's focus mark is cleared so that no row of the previous
            // group stays highlighted.
            groupAdapter.setFocusPosition(groupIndex);
            channelAdapter.focusedIndex = -1;
        }
        groupAdapter.setSelectedPosition(groupIndex);
        shownGroup = groupIndex;
        isShowingCollected = groupIndex == 0;
        // Example: another group with channelIndex -1 selects no row (-1); the playing group with
        // -1 selects currentChannel's row.
        channelAdapter.selectedIndex = channelIndex != -1 ? channelIndex : groupIndex == currentGroup ? currentChannel.channelIndex : -1;
        channelAdapter.setNewData(channelList.get(groupIndex).liveChannels);
        restartHide();
    }

    /** A group that has channels. */
    public boolean canPlayChannel(int groupIndex) {
        // False for a negative index, an index past the end, or a group with no channels, such as
        // an empty favourites group at 0.
        return groupIndex >= 0 && groupIndex < channelList.size() && !channelList.get(groupIndex).liveChannels.isEmpty();
    }

    /** Plays a channel of a group (-1: its first) on its current line; the list and the EPG (today) turn to it. */
    public void playChannel(int groupIndex, int channelIndex) {
        currentGroup = groupIndex;
        // Math.max turns -1 into 0, the group's first channel; any other index must lie inside the
        // group.
        currentChannel = channelList.get(groupIndex).liveChannels.get(Math.max(channelIndex, 0));
        isShiftPlaying = false;
        epgInfoAdapter.setSelectedEpg(-1, false, null);
        // The old stream is released before the view model is given the new channel.
        videoView.release();
        liveViewModel.handleChannel(currentChannel);
        floatController.showTip(currentChannel.channelNum + " " + currentChannel.channelName);
        selectChannel(groupIndex, false, currentChannel.channelIndex);
        epgDateAdapter.setSelectedIndex(0);
        // The first date entry is today, so every channel change shows today's programmes.
        loadEpgByDate(epgDateAdapter.data.get(0).getDateParamVal());
    }

    /** A channel of the list was clicked: it plays and the panel goes. */
    public void clickChannelItem(int position) {
        playChannel(shownGroup, position);
        // Removing and then posting with no delay hides the panel on the next turn of the loop
        // instead of after the rest of the 5 s.
        handler.removeCallbacks(hideRunnable);
        handler.post(hideRunnable);
    }

    public void showChannels() {
        // Null until the first channel plays, so neither panel can open before the channels load.
        if (currentChannel == null) {
            return;
        }
        settingPanel.setVisibility(View.GONE);
        channelPanel.setVisibility(View.VISIBLE);
        sharedState = 1;
        selectChannel(currentGroup, false, currentChannel.channelIndex);
        channelView.setSelection(currentChannel.channelIndex);
    }

    public void showSettings() {
        if (currentChannel == null) {
            return;
        }
        channelPanel.setVisibility(View.GONE);
        settingPanel.setVisibility(View.VISIBLE);
        sharedState = 2;
        // The panel opens on group 0, the lines of the playing channel.
        handleItemClick(this, 0);
        restartHide();
    }

    void restartHide() {
        // Removing first keeps a single hide pending; each call moves the hide to 5000 ms from
        // now.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000);
    }

    /** A setting group was clicked: its choices show with the one in use marked; "直播源" opens the sources. */
    public static void handleItemClick(LivePlayActivity activity, int position) {
        // Group 1 only opens the dialog; the marks and the choices stay as they were.
        if (position == 1) {
            activity.showLiveSources();
            return;
        }
        activity.settingAdapter.updateSelection(position, true, true);
        activity.liveSettingAdapter.selectedGroup = position;
        if (position == 0) {
            // One choice per address of the channel, named "线路1", "线路2" and so on; e.g. three urls
            // and sourceIndex 1 mark "线路2".
            String[] lines = new String[activity.currentChannel.channelUrls.size()];
            for (int i = 0; i < lines.length; i++) {
                lines[i] = "线路" + (i + 1);
            }
            activity.liveSettingAdapter.setNewData(items(lines, activity.currentChannel.sourceIndex));
        } else {
            // KIND_ROW maps the current kind to its first row, e.g. kind 1 marks "IJK硬解".
            activity.liveSettingAdapter.setNewData(items(PLAYERS, KIND_ROW[activity.playerType]));
        }
    }

    /** A choice was clicked: the channel plays again on that line, or with that player. */
    void clickSettingItem(int position) {
        if (liveSettingAdapter.selectedGroup == 0) {
            // Only the index changes here; the channel is handed to the view model again below
            // with it.
            currentChannel.sourceIndex = position;
        } else {
            playerType = PLAYER_KIND[position];
            // The new factory applies to the player started below, after the release.
            videoView.setPlayerFactory(BaseController.playerFactory(playerType));
        }
        liveSettingAdapter.updateSelection(position, true, true);
        // Played live: a replay ends.
        isShiftPlaying = false;
        epgInfoAdapter.setSelectedEpg(-1, false, null);
        videoView.release();
        liveViewModel.handleChannel(currentChannel);
        restartHide();
    }

    public void showLiveSources() {
        new LiveSourceDialog(this).show();
    }

    /** The programmes of the playing channel on a day. */
    public void loadEpgByDate(Date date) {
        playbackDate = date;
        // Cleared first, so the previous day's programmes never show under the new date, even when
        // no request is sent.
        epgInfoAdapter.setNewData(new ArrayList<>());
        // The "epg_url" setting wins over the first live's "epg"; an empty template means no EPG
        // at all.
        String template = AppUtils.getStringOrDefault("epg_url", configLive("epg"));
        if (template.isEmpty()) {
            return;
        }
        // Formatted in GMT+8, e.g. 16:30 UTC falls on the next day's date.
        String day = dayFormat.format(date);
        LiveChannelItem channel = currentChannel;
        // The name is URI-encoded before it replaces {name}, e.g. a space becomes %20; every
        // occurrence of each placeholder is replaced.
        new GetRequest<String>(template.replace("{name}", Uri.encode(channel.channelName)).replace("{date}", day)).execute(new BaseStringCallback() {
            @Override
            public void onSuccess(CallbackResult<String> result) {
                // An answer for a channel or day picked before is dropped.
                if (channel != currentChannel || date != playbackDate) {
                    return;
                }
                List<Epginfo> programmes = new ArrayList<>();
                try {
                    // Expects a JSON object with an "epg_data" array of objects holding title,
                    // start and end; each programme is stamped with the requested day.
                    for (JsonElement element : JsonParser.parseString(result.body).getAsJsonObject().getAsJsonArray("epg_data")) {
                        JsonObject item = element.getAsJsonObject();
                        programmes.add(new Epginfo(day, ConfigParser.str(item, "title"), ConfigParser.str(item, "start"), ConfigParser.str(item, "end")));
                    }
                } catch (RuntimeException e) {
                    // Not an EPG: the day shows no programmes.
                }
                epgInfoAdapter.setNewData(programmes);
            }
        });
    }

    /** The replay's progress, each second while a programme is replayed. */
    public void runPrimaryAction() {
        // The bar follows isShiftPlaying on every call, so the first call after a replay ends
        // hides it.
        findViewById(R.id.shiftBar).setVisibility(isShiftPlaying ? View.VISIBLE : View.GONE);
        if (isShiftPlaying) {
            int position = (int) videoView.getCurrentPosition();
            seekBar.setProgress(position);
            currentTimeText.setText(formatTime(position));
            // Re-posting only while replaying makes this a one-second loop that ends by itself
            // when the replay stops.
            handler.postDelayed(progressRunnable, 1000);
        }
    }

    /** Hides the panels. */
    public void runSecondaryAction() {
        channelPanel.setVisibility(View.GONE);
        settingPanel.setVisibility(View.GONE);
        sharedState = 0;
    }

    public String formatTime(int ms) {
        // Truncates to whole seconds, e.g. 3,725,400 ms is 3725 s, shown as 01:02:05; hours do not
        // wrap at 24.
        int seconds = ms / 1000;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The seconds from one "yyyy-MM-dd HH:mm:ss" time to another. */
    public static long secondsBetween(String start, String end) {
        // A new format on each call, in the device's zone for both times; e.g. 10:00:00 to
        // 11:30:00 on the same day gives 5400.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return (format.parse(end).getTime() - format.parse(start).getTime()) / 1000;
        } catch (ParseException e) {
            // A time that cannot be parsed gives 0 instead of an exception.
            return 0;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key-up events skip both branches and always reach the normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && sharedState != 0) {
            // A key on a panel keeps it 5 s longer; back closes it.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                handler.removeCallbacks(hideRunnable);
                // Run directly instead of posted, so the panel hides during this key press.
                hideRunnable.run();
                return true;
            }
            // Other keys are not consumed; they reach the panel after the timer restarts.
            restartHide();
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && currentChannel != null) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    showChannels();
                    return true;
                case KeyEvent.KEYCODE_MENU:
                    showSettings();
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Wraps both ways: with 5 channels, up from 0 gives (0 + 4) % 5 = 4, and down
                    // from 4 gives (4 + 1) % 5 = 0.
                    int size = channelList.get(currentGroup).liveChannels.size();
                    int step = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP ? size - 1 : 1;
                    playChannel(currentGroup, (currentChannel.channelIndex + step) % size);
                    return true;
            }
        }
        // Keys not handled above, and every key while no channel is playing, go to the normal
        // dispatch.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null removes every pending post, including the hide and the progress loop, so none of
        // them runs after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        videoView.release();
    }
}
