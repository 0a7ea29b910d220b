package com.github.tvbox.osc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.player.controller.VodController;
import com.lorretec.DanmakuSyncTask2;
import com.lorretec.PlayerDataObserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The VOD player screen: its controls, what it plays, and the layouts over the video.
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
        controller.getDanMakuView().OooOOO();
        super.onDestroy();
    }
}
