package com.github.tvbox.osc.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.ParseBean;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.player.PlayResolver;
import com.github.tvbox.osc.player.controller.BaseController;
import com.github.tvbox.osc.player.controller.VodController;
import com.lorretec.ActionRunnable;
import com.lorretec.ApiConfig;
import com.lorretec.PlayDanmakuSyncTask;
import com.lorretec.EventBus;
import com.lorretec.EventSubscribe;
import com.lorretec.GsonUtils;
import com.lorretec.HistoryUtils;
import com.lorretec.LongClickDispatcher;
import com.lorretec.PlayProgressStore;
import com.lorretec.PlayerDataObserver;
import com.lorretec.PlayerMessageHandler;
import com.lorretec.PlayerOverlayUpdater;
import com.lorretec.Result;
import com.lorretec.TaskResult;
import com.lorretec.TrackHelper;
import com.lorretec.VodChangeEvent;
import com.lorretec.VodControllerListener;
import com.pngcui.skyworth.dlna.center.DLNAGenaEventBrocastReceiver;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The VOD player screen, opened with a "VodInfo" (its playFlag and playIndex the episode) and its
 * "sourceKey": its controls, what it plays, and the tip over the video. Media cast over DLNA comes
 * in its intent; the renderer's commands come as broadcasts.
 */
public class PlayActivity extends BaseActivity {
    public VodController controller;
    public VodInfo vodInfo;
    public String sourceKey;
    /** Over the video: the error mark, the tip and the loading ring. */
    public View topLayout;
    public TextView tipLayout;
    public View loadingLayout;
    public VideoView videoView;
    public Context activityContext;
    /** The player settings: "pl" the player, "sc" the scale, "sp" the speed, "st"/"et" the intro and
     * outro in seconds, "audio_track" the chosen audio, "danmu" whether danmaku show. */
    public JSONObject playerConfig = new JSONObject();
    /** The episode's key for its saved position, and the duration of what plays (0: unknown). */
    public String progressKey;
    public long videoDuration;
    /** A position to go on from in place of the saved one, as when the parser changes. */
    public boolean hasSavedPosition;
    public long savedPosition;
    public boolean loopEnabled;
    /** A cast stays on its screen when its media ends. */
    public boolean keepActivityOpen;
    public ParseBean parse;
    final Handler handler = new Handler(Looper.getMainLooper(), new PlayerMessageHandler(this));
    final PlayResolver resolver = new PlayResolver(this, null, this::onResolved);
    public final List<Object> itemList = new ArrayList<>();
    /** The danmaku of the episode playing, as its plug-in names it: the site's danmaku XML, by URL; empty for none. */
    public final MutableLiveData<String> danmu = resolver.danmaku;

    /** The DLNA renderer's commands, as PlayerCommandReceiver sends them. */
    public final BroadcastReceiver dlnaCommands = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.geniusgithub.control.play_command":
                    videoView.start();
                    break;
                case "com.geniusgithub.control.pause_command":
                    videoView.pause();
                    break;
                case "com.geniusgithub.control.seekps_command":
                    videoView.seekTo(intent.getIntExtra("get_param_seekps", 0));
                    break;
                default:
                    finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.activity_play);
        topLayout = findViewById(R.id.play_load_error);
        tipLayout = findViewById(R.id.play_load_tip);
        loadingLayout = findViewById(R.id.play_loading);
        videoView = new VideoView(this);
        ViewGroup root = findViewById(R.id.play_root);
        root.addView(videoView, 0);
        controller = new VodController(this);
        root.addView(controller, 2);
        controller.setMediaPlayer(videoView);
        controller.controlListener = new VodControllerListener(this);
        controller.setOnLongClickListener(new LongClickDispatcher(this, 0));
        videoView.setProgressManager(new PlayProgressStore(this));
        controller.danmakuView = findViewById(R.id.danmaku_view);
        controller.danmuSwitch = findViewById(R.id.danmu_switch);
        controller.danmuSwitch.setOnClickListener(v -> controller.toggleDanmu(playerConfig));
        danmu.observe(this, new PlayerDataObserver(this, 0));
        videoView.addOnStateChangeListener(state -> controller.followPlayer(state, () -> new PlayDanmakuSyncTask(this, danmu.getValue()).run()));
        // The renderer tells its controllers each play state.
        videoView.addOnStateChangeListener(state -> sendBroadcast(new Intent(DLNAGenaEventBrocastReceiver.ACTION)
                .setPackage(getPackageName())
                .putExtra("name", "TransportState")
                .putExtra("value", state == VideoView.STATE_PLAYING ? "PLAYING" : state == VideoView.STATE_PAUSED
                        ? "PAUSED_PLAYBACK" : state == VideoView.STATE_PREPARING ? "TRANSITIONING" : "STOPPED")));
        IntentFilter filter = new IntentFilter();
        for (String command : new String[]{"play", "pause", "seekps", "stop"}) {
            filter.addAction("com.geniusgithub.control." + command + "_command");
        }
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(dlnaCommands, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(dlnaCommands, filter);
        }
        EventBus.getDefault().register(this);
        vodInfo = (VodInfo) getIntent().getSerializableExtra("VodInfo");
        sourceKey = getIntent().getStringExtra("sourceKey");
        if (vodInfo != null) {
            try {
                playerConfig = new JSONObject(TextUtils.isEmpty(vodInfo.playerCfg) ? "{\"pl\":1,\"sc\":0,\"sp\":1.0,\"st\":0,\"et\":0}" : vodInfo.playerCfg);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            play();
        }
        playCast(getIntent());
    }

    /** Plays vodInfo's episode: its address is found, through a parser where needed, and played. */
    public void play() {
        if (vodInfo == null) {
            return;
        }
        stopPlayback();
        VodInfo.VodSeries episode = vodInfo.seriesMap.get(vodInfo.playFlag).get(vodInfo.playIndex);
        vodInfo.playNote = episode.name;
        // A drive's file is its own episode: its name alone is the title.
        controller.setTitle(episode.name.equals(vodInfo.name) ? vodInfo.name : vodInfo.name + " " + episode.name);
        progressKey = sourceKey + vodInfo.id + vodInfo.playFlag + vodInfo.playIndex;
        videoView.setProgressKey(progressKey);
        videoView.setPlayerFactory(BaseController.playerFactory(playerConfig.optInt("pl")));
        controller.setPlayerConfig(playerConfig);
        if (parse == null && !ApiConfig.get().getParseBeanList().isEmpty()) {
            parse = ApiConfig.get().getParseBeanList().get(0);
        }
        setTip("正在获取播放信息", true);
        // No address in time (a sniffing page that finds none) shows the sniffing error.
        handler.sendEmptyMessageDelayed(100, 20000);
        resolver.resolve(ApiConfig.get().getSource(sourceKey), vodInfo.playFlag, episode.url, parse);
    }

    TaskResult onResolved(Result result) {
        handler.removeMessages(100);
        if (result.code != 0) {
            setTip(result.message, false);
            return TaskResult.INSTANCE;
        }
        vodInfo.playUrl = result.message;
        setTip("正在加载", true);
        videoView.setUrl(result.message, (java.util.Map<String, String>) result.data);
        videoView.start();
        return TaskResult.INSTANCE;
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onVodChange(VodChangeEvent event) {
        if (event.vodInfo == vodInfo) {
            hasSavedPosition = false;
            play();
            // The title comes back at the episode last played.
            HistoryUtils.saveVodInfo(sourceKey, vodInfo);
        }
    }

    /** Another parser plays the episode from where it is. */
    public void selectParse(ParseBean parseBean) {
        parse = parseBean;
        savedPosition = videoView.getCurrentPosition();
        hasSavedPosition = savedPosition > 0;
        play();
    }

    /** Playing: the tip goes and the chosen audio track plays. */
    public void handleVideoReady() {
        hasSavedPosition = false;
        new ActionRunnable(this, 10).run();
        TrackHelper.selectAudio(videoView.getMediaPlayer(), playerConfig.optInt("audio_track", -1));
    }

    /** A locked screen keeps its orientation. */
    public void setLockState(boolean locked) {
        setRequestedOrientation(locked ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void setTip(String msg, boolean loading) {
        runOnUiThread(new PlayerOverlayUpdater(this, msg, loading, !loading));
    }

    public void showError(String msg, boolean finish) {
        if (finish) {
            finish();
        }
        setTip(msg, false);
    }

    /** Stops looking for an address. */
    public void stopLoading() {
        resolver.stop();
    }

    public void stopPlayback() {
        stopLoading();
        handler.removeMessages(100);
        videoView.release();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int key = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN && !controller.isShowing()
                && (key == KeyEvent.KEYCODE_DPAD_CENTER || key == KeyEvent.KEYCODE_ENTER || key == KeyEvent.KEYCODE_MENU)) {
            controller.show();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        playCast(intent);
    }

    /** Plays the media of a DLNA cast, with the request headers of its metadata. */
    public void playCast(Intent intent) {
        String url = intent.getStringExtra("dlna_url");
        if (url == null) {
            return;
        }
        Map<String, String> headers = null;
        try {
            headers = GsonUtils.fromJsonType(intent.getStringExtra("dlna_headers"), GsonUtils.parameterizedType(Map.class, String.class, String.class));
        } catch (RuntimeException e) {
            // Headers that are not a JSON object are left out.
        }
        keepActivityOpen = true;
        // A cast is kept in no history and has no episodes to parse.
        vodInfo = null;
        controller.controlListener = new VodControllerListener(this) {
            @Override
            public void savePlayerConfig() {
            }
        };
        setTitle(intent.getStringExtra("dlna_title"));
        controller.setTitle(intent.getStringExtra("dlna_title"));
        videoView.release();
        videoView.setUrl(url, headers);
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(dlnaCommands);
        EventBus.getDefault().unregister(this);
        stopPlayback();
        controller.getDanMakuView().release();
        super.onDestroy();
    }
}
