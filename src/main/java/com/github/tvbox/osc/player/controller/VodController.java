/*
 * Builds the VOD control overlay from player_vod_control_view, wires its buttons to
 * controlListener and to controlHolder from BaseController, and keeps its labels in step with
 * play-state callbacks. show() reveals the bars, posts focusTask, runs VodControllerTask kind 1
 * and schedules mHideRunnable on mHandler; hideBottom() reverses this. updateViews() redraws the
 * progress and reposts updateTask every second while the video is playing or paused. The settings
 * for each video live in mPlayerConfig under sp (speed), sc (scale index), st and et (skip
 * seconds) and danmu. controlListener and setMediaPlayer must be set before any click or state
 * change reaches these handlers.
 */
package com.github.tvbox.osc.player.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.ParseBean;
import com.github.tvbox.osc.ui.view.PlayerMoreFucPop;
import com.github.tvbox.osc.ui.view.SubtitleTextView;
import com.lorretec.ActionRunnable;
import com.lorretec.ApiConfig;
import com.lorretec.AppUtils;
import com.lorretec.ClickHandler;
import com.lorretec.ContextUtils;
import com.lorretec.LongClickHandler;
import com.lorretec.SelectAdapter;
import com.lorretec.SelectDialog;
import com.lorretec.SkipTimeController;
import com.lorretec.NumberChoiceListener;
import com.lorretec.SpeedChangeListener;
import com.lorretec.SubtitleManager;
import com.lorretec.SubtitleSettings;
import com.lorretec.VodControllerTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import master.flame.danmaku.ui.widget.DanmakuView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The controls over the VOD player: title and clock on top; progress, episode, loop, speed, parse,
 * skip times and the more-popup below; the lock at the side. They hide after mHideDelay.
 */
public class VodController extends BaseController {
    /**
     * The value stored under "sc" is an index into this array, and changeScale cycles it modulo
     * the length, so the valid indexes are 0 to 5.
     */
    static final String[] SCALES = {"默认", "16:9", "4:3", "填充", "原始", "裁剪"};
    /**
     * The speed dialog marks the current speed with indexOf; a stored speed not in this list, such
     * as 1.1, gives -1.
     */
    static final List<Double> SPEEDS = Arrays.asList(0.5, 0.75, 1.0, 1.25, 1.5, 2.0, 3.0);
    /** The last play state of this video view. */
    int playState;
    public TextView titleView;
    public View defaultFocusView;
    public SubtitleTextView subtitleView;
    /** Where the subtitle engine's cues wait to show; cleared when the player's own track takes over. */
    public SubtitleManager subtitleManager = SubtitleManager.getInstance();
    public DanmakuView danmakuView;
    /** Turns the danmaku on and off; shown only when the episode has danmaku. */
    public TextView danmuSwitch;
    /**
     * Uses the main looper, so the hide and update tasks run on the UI thread;
     * onDetachedFromWindow clears everything that is pending.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public final Runnable mHideRunnable = this::hideBottom;
    public int mHideDelay = 5000;
    /**
     * updateViews removes this task before reposting it, so at most one copy is waiting on
     * mHandler.
     */
    public final Runnable updateTask = new VodControllerTask(this, 0);
    public JSONObject mPlayerConfig = new JSONObject();
    public VodControlListener controlListener;
    /**
     * Read once from the app settings when the controller is built, so a later change to the
     * setting does not reach this instance.
     */
    public boolean miniProgressEnabled = AppUtils.getBoolean("mini_progress", false);
    public final SeekBar playProgressView;
    public final TextView playTimeView;
    public final TextView loopButton;
    final View topContainer;
    final View bottomContainer;
    final TextView playButton;
    final TextView speedButton;
    final TextView lockButton;
    final TextView clockView;
    final ProgressBar miniProgress;
    public final SkipTimeController skipTime;

    public VodController(Context context) {
        super(context);
        // Inflated with attachToRoot set to true, so every findViewById below searches this view
        // and each id must exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.player_vod_control_view, this, true);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.subtitle_view);
        subtitleView.setTextSize(SubtitleSettings.getSize(context));
        topContainer = findViewById(R.id.top_container);
        bottomContainer = findViewById(R.id.bottom_container);
        playProgressView = findViewById(R.id.seek_bar);
        playTimeView = findViewById(R.id.tv_progress_time);
        playButton = findViewById(R.id.tv_play);
        loopButton = findViewById(R.id.tv_loop);
        speedButton = findViewById(R.id.tv_speed);
        lockButton = findViewById(R.id.tv_lock);
        clockView = findViewById(R.id.tv_clock);
        miniProgress = findViewById(R.id.mini_progress);
        defaultFocusView = playButton;
        skipTime = new SkipTimeController(this, findViewById(R.id.tv_skip_start), findViewById(R.id.tv_skip_end));
        // Each button's index in this array is what ClickHandler passes on with skipTime, so
        // reordering the array changes what every button does.
        int[] skipButtons = {R.id.tv_start_set, R.id.tv_end_set, R.id.tv_start_plus, R.id.tv_start_minus, R.id.tv_end_minus, R.id.tv_end_plus};
        for (int i = 0; i < skipButtons.length; i++) {
            findViewById(skipButtons[i]).setOnClickListener(new ClickHandler(skipTime, i));
        }
        // Long press index 0 belongs to the start-skip view and index 1 to the end-skip view.
        findViewById(R.id.tv_skip_start).setOnLongClickListener(new LongClickHandler(skipTime, 0));
        findViewById(R.id.tv_skip_end).setOnLongClickListener(new LongClickHandler(skipTime, 1));
        setOnClickListener(v -> {
            if (showing) {
                hideBottom();
            } else {
                show();
            }
        });
        playButton.setOnClickListener(v -> {
            // In the error state the button retries through the listener instead of toggling;
            // onPlayStateChanged sets its label for that state.
            if (playState == VideoView.STATE_ERROR) {
                controlListener.onRetry();
            } else {
                controlHolder.togglePlayPause();
            }
        });
        findViewById(R.id.tv_next).setOnClickListener(v -> controlListener.playNext(false));
        findViewById(R.id.tv_prev).setOnClickListener(v -> controlListener.playPrevious());
        loopButton.setOnClickListener(v -> controlListener.toggleLoop());
        speedButton.setOnClickListener(new SpeedClickListener());
        findViewById(R.id.tv_parse).setOnClickListener(v -> showParses());
        findViewById(R.id.tv_more).setOnClickListener(v -> {
            hideBottom();
            new PlayerMoreFucPop(ContextUtils.findActivity(getContext()), this).showPopupWindow();
        });
        lockButton.setOnClickListener(v -> {
            // locked is read again after setLocked, so the label and the listener get the new
            // value. Only unlocking brings the bars back, because show() shows just the lock
            // button while locked.
            setLocked(!locked);
            lockButton.setText(locked ? "解锁" : "锁定");
            controlListener.onLockChanged(locked);
            if (!locked) {
                show();
            }
        });
        playProgressView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek the player; the setProgress calls in updateViews
                // arrive with fromUser false, so redrawing never causes a seek.
                if (fromUser) {
                    controlHolder.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void setMediaPlayer(VideoView videoView) {
        super.setMediaPlayer(videoView);
        // Must follow the super call, so that skipTime gets the holder that super.setMediaPlayer
        // has just set.
        skipTime.playerHolder = controlHolder;
    }

    public DanmakuView getDanMakuView() {
        return danmakuView;
    }

    /** The danmaku pause with the player and start again at its position (sync) when it plays, after a seek too. */
    public void followPlayer(int playState, Runnable sync) {
        // Any state other than paused or playing leaves the danmaku as it is, and a danmaku view
        // that is not yet prepared is never synced.
        if (playState == VideoView.STATE_PAUSED) {
            getDanMakuView().pause();
        } else if (playState == VideoView.STATE_PLAYING && getDanMakuView().isPrepared()) {
            sync.run();
        }
    }

    public TextView getDanmuSwitchTextView() {
        return danmuSwitch;
    }

    /** Shows or hides the danmaku; the choice is kept as "danmu" in the player settings. */
    public void toggleDanmu(JSONObject playerConfig) {
        // optBoolean gives false for a missing key, so the first toggle turns the danmaku on.
        boolean on = !playerConfig.optBoolean("danmu");
        try {
            playerConfig.put("danmu", on);
        } catch (JSONException e) {
            // If the put fails, the label and the danmaku view stay as they were.
            return;
        }
        danmuSwitch.setText(on ? R.string.danmu_on : R.string.danmu_off);
        if (on) {
            getDanMakuView().show();
        } else {
            getDanMakuView().hide();
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** The settings of the video that plays: its speed, scale and skip times. */
    public void setPlayerConfig(JSONObject playerConfig) {
        // The same object is shared with skipTime, so a change made on either side is seen by
        // both.
        mPlayerConfig = playerConfig;
        skipTime.config = playerConfig;
        // A missing "sp" gives speed 1 and a missing "sc" gives scale 0.
        controlHolder.setSpeed((float) playerConfig.optDouble("sp", 1));
        controlHolder.setScreenScaleType(playerConfig.optInt("sc"));
        updatePlayerConfigView();
    }

    public void updatePlayerConfigView() {
        // For example, sp 1.5 shows "x1.5", and a missing value shows "x1.0".
        speedButton.setText("x" + mPlayerConfig.optDouble("sp", 1));
        // A missing "st" or "et" gives 0 seconds.
        skipTime.startSeconds = mPlayerConfig.optInt("st");
        skipTime.endSeconds = mPlayerConfig.optInt("et");
        skipTime.updateStart(false);
        skipTime.updateEnd(false);
    }

    /** The scale of the picture goes round its kinds; the label shows the new one. */
    public void changeScale(TextView view) {
        // For example, sc 5 becomes (5+1)%6 = 0, returning to "默认"; a missing sc becomes 1,
        // "16:9".
        int scale = (mPlayerConfig.optInt("sc") + 1) % SCALES.length;
        try {
            mPlayerConfig.put("sc", scale);
        } catch (org.json.JSONException e) {
            return;
        }
        controlHolder.setScreenScaleType(scale);
        view.setText(SCALES[scale]);
        // The listener saves the config only after the new scale has been stored and applied.
        controlListener.savePlayerConfig();
    }

    public String scaleName() {
        // The modulo keeps a stored value of 6 or more in range; for example, 7 maps to index 1.
        return SCALES[mPlayerConfig.optInt("sc") % SCALES.length];
    }

    private void showParses() {
        // The bars hide before the dialog opens. The list comes from ApiConfig with no item
        // preselected (-1), and a choice dismisses the dialog before the listener is told.
        hideBottom();
        SelectDialog<ParseBean> dialog = new SelectDialog<>(getContext(), true);
        dialog.getTitleView().setText("选择解析");
        dialog.setupLayout();
        dialog.setAdapter(new SelectAdapter.OnItemActionListener<ParseBean>() {
            @Override
            public String getLabel(ParseBean value) {
                return value.getName();
            }

            @Override
            public void onClick(ParseBean value, int position) {
                dialog.dismiss();
                controlListener.onParseSelected(value);
            }
        }, null, ApiConfig.get().getParseBeanList(), -1);
        dialog.show();
    }

    @Override
    public void show() {
        // While locked, only the lock button appears: no hide timer is set and showing is not
        // changed.
        if (locked) {
            lockButton.setVisibility(VISIBLE);
            return;
        }
        showing = true;
        topContainer.setVisibility(VISIBLE);
        bottomContainer.setVisibility(VISIBLE);
        lockButton.setVisibility(VISIBLE);
        // The focus is posted rather than run, so it happens after show() returns and the views
        // made visible above can take it.
        post(focusTask());
        new VodControllerTask(this, 1).run();
        // Removing the task before posting resets the timer, so each show() gives the full
        // mHideDelay.
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, mHideDelay);
    }

    /**
     * Subclasses override this hook; FloatVodController returns kind 4 instead of 7.
     */
    protected Runnable focusTask() {
        return new ActionRunnable(new ControlTask(this), 7);
    }

    @Override
    public void hide() {
        hideBottom();
    }

    public void hideBottom() {
        showing = false;
        mHandler.removeCallbacks(mHideRunnable);
        topContainer.setVisibility(GONE);
        bottomContainer.setVisibility(GONE);
        // The lock button stays visible while locked, so the user can still unlock.
        lockButton.setVisibility(locked ? VISIBLE : GONE);
    }

    @Override
    public void refresh() {
        updateViews();
    }

    /** Position, mini progress and clock, once a second; past the outro time the next episode plays. */
    public void updateViews() {
        // Removing the task first keeps one chain of updates even when refresh() and the posted
        // task both call this.
        mHandler.removeCallbacks(updateTask);
        long position = controlHolder.getCurrentPosition();
        long duration = controlHolder.getDuration();
        playProgressView.setMax((int) duration);
        playProgressView.setProgress((int) position);
        playTimeView.setText(time(position) + " / " + time(duration));
        miniProgress.setMax((int) duration);
        miniProgress.setProgress((int) position);
        // The mini bar appears only when the setting is on and the main bars are hidden.
        miniProgress.setVisibility(miniProgressEnabled && !showing ? VISIBLE : GONE);
        clockView.setVisibility(AppUtils.getBoolean("video_show_time", false) ? VISIBLE : GONE);
        clockView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        int end = mPlayerConfig.optInt("et");
        // For example, with et=90 and a duration of 2,700,000 ms the threshold is 2,610,000 ms;
        // reaching it while playing calls playNext(true) and stops the reposting. end * 1000L is
        // computed as a long.
        if (playState == VideoView.STATE_PLAYING && end > 0 && duration > 0 && position >= duration - end * 1000L) {
            controlListener.playNext(true);
            return;
        }
        // Any other state ends the chain until updateViews is called again.
        if (playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED) {
            mHandler.postDelayed(updateTask, 1000);
        }
    }

    static String time(long ms) {
        long s = ms / 1000;
        // Minutes do not wrap into hours; for example, 3,725,000 ms is 3725 s, which shows as
        // "62:05".
        return String.format(Locale.ROOT, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        // The state is stored first, so the play button and updateViews act on the new one.
        this.playState = playState;
        switch (playState) {
            case VideoView.STATE_PREPARING:
                controlListener.onLoading(true);
                break;
            case VideoView.STATE_PREPARED:
                controlListener.onVideoReady();
                break;
            case VideoView.STATE_PLAYING:
                controlListener.onLoading(false);
                playButton.setText("暂停");
                new VodControllerTask(this, 1).run();
                break;
            case VideoView.STATE_PAUSED:
                playButton.setText("播放");
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                // Completion also calls playNext(true), the same call as reaching the outro
                // threshold in updateViews.
                controlListener.playNext(true);
                break;
            case VideoView.STATE_ERROR:
                // The label changes first, then the listener stops the player and handles the
                // error, in that order.
                playButton.setText("重试");
                controlListener.onStopPlayer();
                controlListener.onPlayError();
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing null removes every pending hide and update task, so none of them runs after
        // detach.
        mHandler.removeCallbacksAndMessages(null);
    }

    /** What the controls ask of the screen that plays. */
    public interface VodControlListener {
        void onParseSelected(ParseBean parseBean);

        /**
         * Called when the player reaches the prepared state.
         */
        void onVideoReady();

        /**
         * Called by changeScale after it has stored a new scale in mPlayerConfig.
         */
        void savePlayerConfig();

        /** isProgress: the episode ran to its end (or its outro) rather than being skipped. */
        void playNext(boolean isProgress);

        void playPrevious();

        void onPlayError();

        void showAudioTrackSelector();

        /**
         * Called when the loop button is clicked.
         */
        void toggleLoop();

        /** The play screen alone locks its orientation. */
        default void onLockChanged(boolean locked) {
        }

        /** The detail page's player alone shows its loading. */
        default void onLoading(boolean isLoading) {
        }

        /** The detail page's player plays again after an error. */
        default void onRetry() {
        }

        /** The play screen stops its player after an error. */
        default void onStopPlayer() {
        }
    }

    /** The speeds in a list, the current one marked; the one chosen plays (SpeedChangeListener). */
    public class SpeedClickListener implements View.OnClickListener {
        /**
         * Passed on through this listener to SpeedChangeListener, which gets the listener itself.
         */
        public final VodController this$0 = VodController.this;

        @Override
        public void onClick(View view) {
            SelectDialog<Double> dialog = new SelectDialog<>(getContext(), true);
            dialog.getTitleView().setText("选择倍速");
            dialog.setupLayout();
            // The current speed is marked by its index in SPEEDS, taken from "sp" with 1 as the
            // default.
            dialog.setAdapter(new NumberChoiceListener(dialog, new SpeedChangeListener(this, view)), null, SPEEDS, SPEEDS.indexOf(mPlayerConfig.optDouble("sp", 1)));
            dialog.show();
        }
    }

    /** Posted by the controls; ActionRunnable kind 7 focuses its default view. */
    public static class ControlTask {
        /**
         * Holds the controller that ActionRunnable kind 7 acts on.
         */
        public final VodController this$0;

        public ControlTask(VodController controller) {
            this.this$0 = controller;
        }
    }
}
