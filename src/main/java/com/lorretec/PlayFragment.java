package com.lorretec;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.bean.ParseBean;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.player.PlayResolver;
import com.github.tvbox.osc.player.SubtitleVideoView;
import com.github.tvbox.osc.player.controller.BaseController;
import com.github.tvbox.osc.player.controller.FloatVodController;
import com.github.tvbox.osc.player.controller.VodController;
import com.github.tvbox.osc.ui.activity.DetailActivity;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The player embedded in the detail page, given the "VodInfo" and "sourceKey" of the play screen as
 * its arguments. An episode that fails goes on with the same episode of the other flags; then,
 * with automatic switching on, with the next parser and the same video on other sites.
 */
public class PlayFragment extends BaseFragment {
    public VodController controller;
    public SubtitleVideoView videoView;
    /** Its DispatchCallback takes the play timeout message. */
    public final Handler handler = new Handler(Looper.getMainLooper(), new DispatchCallback(this, 1));
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** Clears the subtitle when no new one came for a while. */
    public final Runnable subtitleTimeoutRunnable = () -> {
        videoView.subtitleView.setText("");
        videoView.textSubtitleView.setText("");
    };
    /** The subtitle and audio tracks to choose when the tracks are known; -1 keeps the player's audio. */
    public int subtitleIndex;
    public int audioIndex = -1;
    public VodInfo vodInfo;
    public String sourceKey;
    /** The player settings, as the play screen has them. */
    public JSONObject playerConfig;
    public String playUrl;
    public long duration;
    public boolean loopEnabled;
    public final List<Object> items = new ArrayList<>();
    /** The other flags with this episode, and its address in each. */
    public LinkedList<String> pendingKeys = new LinkedList<>();
    public final Map<String, String> pendingValues = new HashMap<>();
    /** The tip over the video: text, loading ring, error mark. */
    public TextView hintView;
    public View indicatorView;
    public View overlayView;
    /** The what of the message that says that playback timed out. */
    public int playTimeoutWhat = 100;
    public boolean autoRetrying;
    int retryCount;
    String episodeUrl;
    ParseBean parse;
    PlayResolver resolver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_play, container, false);
        hintView = root.findViewById(R.id.play_load_tip);
        indicatorView = root.findViewById(R.id.play_loading);
        overlayView = root.findViewById(R.id.play_load_error);
        videoView = new SubtitleVideoView(context);
        root.addView(videoView, 0);
        controller = new FloatVodController(context);
        root.addView(controller, 2);
        controller.setMediaPlayer(videoView);
        controller.controlListener = new PlayerControlListener(this);
        controller.setOnLongClickListener(new LongClickDispatcher(this, 2));
        View subtitleButton = controller.findViewById(R.id.tv_subtitle);
        subtitleButton.setVisibility(View.VISIBLE);
        subtitleButton.setOnClickListener(v -> new SubtitleDialogListener(this).show());
        // A new exo player tells its tracks to TaggedDelegate, which picks the chosen ones.
        videoView.addOnStateChangeListener(state -> {
            if (state == VideoView.STATE_PREPARING && videoView.getMediaPlayer() instanceof MediaPlayerImpl) {
                ((MediaPlayerImpl) videoView.getMediaPlayer()).trackListener = new TaggedDelegate(this, 0);
            }
        });
        videoView.setProgressManager(new CacheTimeStore(this));
        resolver = new PlayResolver(requireActivity(), new DialogWebChromeClient(this), this::onResolved);
        controller.danmakuView = root.findViewById(R.id.danmaku_view);
        controller.danmuSwitch = root.findViewById(R.id.danmu_switch);
        controller.danmuSwitch.setOnClickListener(v -> controller.toggleDanmu(playerConfig));
        resolver.danmaku.observe(this, new PlaybackObserver(this, 0));
        // The danmaku pause and play on with this player, as on the play screen.
        videoView.addOnStateChangeListener(state -> controller.followPlayer(state, () -> new DanmakuSyncTask(this, resolver.danmaku.getValue()).run()));
        EventBus.getDefault().register(this);
        vodInfo = (VodInfo) requireArguments().getSerializable("VodInfo");
        sourceKey = requireArguments().getString("sourceKey");
        return root;
    }

    /** Plays vodInfo's episode. */
    public void play() {
        List<VodInfo.VodSeries> series = vodInfo.seriesMap.get(vodInfo.playFlag);
        VodInfo.VodSeries episode = series.get(vodInfo.playIndex);
        vodInfo.playNote = episode.name;
        controller.setTitle(vodInfo.name + " " + episode.name);
        try {
            playerConfig = new JSONObject(TextUtils.isEmpty(vodInfo.playerCfg) ? "{\"pl\":1,\"sc\":0,\"sp\":1.0,\"st\":0,\"et\":0}" : vodInfo.playerCfg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        videoView.setPlayerFactory(BaseController.playerFactory(playerConfig.optInt("pl")));
        subtitleIndex = playerConfig.optInt("subtitle_track", 0);
        controller.setPlayerConfig(playerConfig);
        retryCount = 0;
        pendingKeys.clear();
        pendingValues.clear();
        for (Map.Entry<String, List<VodInfo.VodSeries>> flag : vodInfo.seriesMap.entrySet()) {
            if (!flag.getKey().equals(vodInfo.playFlag) && vodInfo.playIndex < flag.getValue().size()) {
                pendingKeys.add(flag.getKey());
                pendingValues.put(flag.getKey(), flag.getValue().get(vodInfo.playIndex).url);
            }
        }
        load(vodInfo.playFlag, episode.url);
    }

    /** Plays the episode's address under that flag, the failover chain starting afresh. */
    public void load(String flag, String url) {
        vodInfo.playFlag = flag;
        episodeUrl = url;
        List<ParseBean> parses = ApiConfig.get().getParseBeanList();
        if (parse == null && !parses.isEmpty()) {
            parse = parses.get(0);
        }
        ErrorHandler.getInstance().reset(this::onFallback, ApiConfig.get().getVipParseFlags().contains(flag), parses.indexOf(parse));
        retryPlay();
    }

    /** Finds and plays the address again; playing must begin within 20 s. */
    public void retryPlay() {
        videoView.release();
        uiHandler.post(new ShowMessageTask(this, "正在获取播放信息", true, false));
        handler.removeMessages(playTimeoutWhat);
        handler.sendEmptyMessageDelayed(playTimeoutWhat, 20000);
        resolver.resolve(ApiConfig.get().getSource(sourceKey), vodInfo.playFlag, episodeUrl, parse);
    }

    TaskResult onResolved(Result result) {
        if (result.code != 0) {
            handler.removeMessages(playTimeoutWhat);
            showError(result.message, false);
            return TaskResult.INSTANCE;
        }
        playUrl = result.message;
        vodInfo.playUrl = playUrl;
        videoView.setUrl(playUrl, (Map<String, String>) result.data);
        if (isResumed()) {
            videoView.start();
        }
        return TaskResult.INSTANCE;
    }

    /** What the failover chain found: another parser, or the video on another site's detail page. */
    TaskResult onFallback(Result result) {
        if (result.code != 0) {
            return TaskResult.INSTANCE;
        }
        Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show();
        SwitchTarget next = (SwitchTarget) result.data;
        if (next.type == SwitchTarget.PARSE_TYPE) {
            switchParse((ParseBean) next.bean);
            return TaskResult.INSTANCE;
        }
        Movie.Video video = (Movie.Video) next.bean;
        Bundle bundle = new Bundle();
        bundle.putString("id", video.id);
        bundle.putString("sourceKey", video.sourceKey);
        jumpActivity(DetailActivity.class, bundle);
        requireActivity().finish();
        return TaskResult.INSTANCE;
    }

    /** Another episode: followed only while the page is in front, kept in the title's record and marked on the page. */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onVodChange(VodChangeEvent event) {
        if (event.vodInfo == vodInfo && isResumed()) {
            play();
            HistoryUtils.saveVodInfo(sourceKey, vodInfo);
            ((DetailActivity) requireActivity()).refreshList();
        }
    }

    /** The page's player stops behind other screens, its position kept, and goes on when back with the page's episode and settings. */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(playTimeoutWhat);
        videoView.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        play();
    }

    public void switchParse(ParseBean parseBean) {
        parse = parseBean;
        retryPlay();
    }

    public void onLoadingChanged(boolean loading) {
        if (!loading) {
            handler.removeMessages(playTimeoutWhat);
        }
        indicatorView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** Ready: the tip goes and the chosen audio track plays. */
    public void refreshPlayerState() {
        new HideViewsRunnable(this, 0).run();
        TrackHelper.selectAudio(videoView.getMediaPlayer(), playerConfig.optInt("audio_track", -1));
    }

    /** The player's own steps when playback times out: one more try, then it gives up. */
    public void onPlayTimeout() {
        autoRetrying = retryCount < 1;
        if (autoRetrying) {
            retryCount++;
            retryPlay();
        } else {
            resolver.stop();
            videoView.release();
        }
    }

    /** Shown as a toast, or as the tip with the error mark; see FragmentToastTask. */
    public void showError(String message, boolean toast) {
        handler.post(new FragmentToastTask(this, toast, message, 0));
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        resolver.stop();
        videoView.release();
        super.onDestroyView();
    }

    /** Shows the tip: its text, with the loading ring or the error mark. */
    public static final class ShowMessageTask implements Runnable {
        public final PlayFragment holder;
        public final String text;
        public final boolean loading;
        public final boolean error;

        public ShowMessageTask(PlayFragment holder, String text, boolean loading, boolean error) {
            this.holder = holder;
            this.text = text;
            this.loading = loading;
            this.error = error;
        }

        @Override
        public void run() {
            holder.hintView.setText(text);
            holder.hintView.setVisibility(View.VISIBLE);
            holder.indicatorView.setVisibility(loading ? View.VISIBLE : View.GONE);
            holder.overlayView.setVisibility(error ? View.VISIBLE : View.GONE);
        }
    }
}
