package com.github.tvbox.osc.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.player.controller.VodController;
import com.lorretec.DanmakuSyncTask2;
import com.lorretec.GsonUtils;
import com.lorretec.PlayerDataObserver;
import com.pngcui.skyworth.dlna.center.DLNAGenaEventBrocastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The VOD player screen: its controls, what it plays, and the layouts over the video. Media cast
 * over DLNA comes in its intent; the renderer's commands come as broadcasts.
 */
public class PlayActivity extends BaseActivity {
    public VodController controller;
    public VodInfo playInfo;
    public View topLayout;
    public View tipLayout;
    public View loadingLayout;
    public VideoView videoView;
    /** The player settings: "sp" the speed, "danmu" whether danmaku show. */
    public JSONObject playerConfig = new JSONObject();
    public final List<Object> itemList = new ArrayList<>();
    /** The danmaku of the episode playing: the site's danmaku XML, by URL; empty for none. */
    public final MutableLiveData<String> danmu = new MutableLiveData<>();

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
        setContentView(R.layout.activity_play);
        videoView = new VideoView(this);
        ((ViewGroup) findViewById(R.id.play_root)).addView(videoView, 0);
        controller = new VodController();
        controller.danmakuView = findViewById(R.id.danmaku_view);
        controller.danmuSwitch = findViewById(R.id.danmu_switch);
        controller.danmuSwitch.setOnClickListener(v -> toggleDanmu());
        danmu.observe(this, new PlayerDataObserver(this, 0));
        videoView.addOnStateChangeListener(this::followPlayer);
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
        playCast(getIntent());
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
        setTitle(intent.getStringExtra("dlna_title"));
        videoView.release();
        videoView.setUrl(url, headers);
        videoView.start();
    }

    /** The danmaku pause with the player and start again at its position when it plays. */
    private void followPlayer(int playState) {
        if (playState == VideoView.STATE_PAUSED) {
            controller.getDanMakuView().pause();
        } else if (playState == VideoView.STATE_PLAYING && controller.getDanMakuView().OooO0Oo()) {
            new DanmakuSyncTask2(this, danmu.getValue()).run();
        }
    }

    private void toggleDanmu() {
        boolean on = !playerConfig.optBoolean("danmu");
        try {
            playerConfig.put("danmu", on);
        } catch (JSONException e) {
            return;
        }
        controller.danmuSwitch.setText(on ? R.string.danmu_on : R.string.danmu_off);
        if (on) {
            controller.getDanMakuView().show();
        } else {
            controller.getDanMakuView().hide();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(dlnaCommands);
        videoView.release();
        controller.getDanMakuView().OooOOO();
        super.onDestroy();
    }
}
