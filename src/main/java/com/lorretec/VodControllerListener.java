/*
 * Passes player controller callbacks to the PlayActivity it was built with, reading and changing
 * that activity's fields directly. Moving between episodes changes vodInfo.playIndex within the
 * series list for the current play flag, then posts a VodChangeEvent on the event bus. With loop
 * mode on, playNext replays the video instead of moving on. The class also shows or hides the
 * progress views based on duration, saves the player config to history, and opens an audio track
 * picker for the two player types that expose track info.
 */
package com.lorretec;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media.R;

import com.blankj.utilcode.util.ToastUtils;
import com.github.tvbox.osc.bean.ParseBean;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.player.controller.VodController;
import com.github.tvbox.osc.ui.activity.PlayActivity;

import java.util.List;

public class VodControllerListener implements VodController.VodControlListener {
    public final PlayActivity activity;

    public VodControllerListener(PlayActivity playActivity) {
        this.activity = playActivity;
    }

    @Override
    public void onParseSelected(ParseBean parseBean) {
        PlayActivity playActivity = this.activity;
        playActivity.selectParse(parseBean);
    }

    @Override
    public void onLockChanged(boolean locked) {
        this.activity.setLockState(locked);
    }

    @Override
    public void onVideoReady() {
        PlayActivity playActivity = this.activity;
        playActivity.handleVideoReady();
        long duration = playActivity.videoView.getMediaPlayer().getDuration();
        playActivity.videoDuration = duration;
        // a zero duration hides the seek related views
        if (duration == 0) {
            playActivity.controller.playProgressView.setVisibility(View.GONE);
            playActivity.controller.playTimeView.setVisibility(View.GONE);
        } else {
            playActivity.controller.playProgressView.setVisibility(View.VISIBLE);
            playActivity.controller.playTimeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void savePlayerConfig() {
        // The player config is turned into a string with toString and stored in vodInfo before
        // saving, so the saved record under sourceKey carries the current settings.
        this.activity.vodInfo.playerCfg = this.activity.playerConfig.toString();
        HistoryUtils.saveVodInfo(this.activity.sourceKey, this.activity.vodInfo);
    }

    /**
     * With isProgress set and looping on, the same video replays. Otherwise playback moves on only
     * if playIndex + 1 is below the episode count. For example, index 4 of 5 episodes shows a
     * toast and finishes the activity unless keepActivityOpen is set.
     */
    @Override
    public void playNext(boolean isProgress) {
        boolean last;
        PlayActivity playActivity = this.activity;
        // Read into a local before playIndex changes or the replay starts.
        String playUrl = playActivity.progressKey;
        if (isProgress && playActivity.loopEnabled) {
            playActivity.videoView.replay(true);
            ToastUtils.showShort("为您循环播放" + this.activity.vodInfo.playNote);
        } else {
            VodInfo vodInfo = this.activity.vodInfo;
            // A null vodInfo, or no series for the current play flag, counts as having no next
            // episode.
            if (vodInfo == null || vodInfo.seriesMap.get(vodInfo.playFlag) == null) {
                last = false;
            } else {
                last = this.activity.vodInfo.playIndex + 1 < this.activity.vodInfo.seriesMap.get(this.activity.vodInfo.playFlag).size();
            }
            if (!last) {
                Toast.makeText(this.activity, "已经是最后一集了!", Toast.LENGTH_SHORT).show();
                if (!this.activity.keepActivityOpen) {
                    this.activity.finish();
                }
            } else {
                this.activity.vodInfo.playIndex++;
                VodChangeEvent event = new VodChangeEvent();
                event.vodInfo = this.activity.vodInfo;
                EventBus.getDefault().post(event);
            }
        }
        // When isProgress is true and a key was read, the cached value under that key is set to 0
        // in every branch: loop, advance or last episode.
        if (isProgress && playUrl != null) {
            AppUtils.saveCache(CacheKeyFactory.createKey(playUrl), 0);
        }
    }

    /**
     * Steps back only when vodInfo and its current series exist and playIndex is at least 1. At
     * index 0 it shows a toast and stays, without closing the activity.
     */
    @Override
    public void playPrevious() {
        boolean last;
        PlayActivity playActivity = this.activity;
        VodInfo vodInfo = playActivity.vodInfo;
        if (vodInfo != null && vodInfo.seriesMap.get(vodInfo.playFlag) != null && this.activity.vodInfo.playIndex - 1 >= 0) {
            last = true;
        } else {
            last = false;
        }
        if (!last) {
            Toast.makeText(this.activity, "已经是第一集了!", Toast.LENGTH_SHORT).show();
        } else {
            this.activity.vodInfo.playIndex--;
            VodChangeEvent event = new VodChangeEvent();
            event.vodInfo = this.activity.vodInfo;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onPlayError() {
        this.activity.showError("视频播放出错", false);
    }

    /**
     * Only IjkMediaPlayerWrapper and MediaPlayerImpl are handled; any other player returns without
     * feedback, while a null or empty audio list shows a toast.
     */
    @Override
    public void showAudioTrackSelector() {
        PlayActivity playActivity = this.activity;
        xyz.doikki.videoplayer.player.AbstractPlayer mediaPlayer = playActivity.videoView.getMediaPlayer();
        boolean isTrackInfoPlayer = mediaPlayer instanceof IjkMediaPlayerWrapper;
        boolean supported = false;
        if ((isTrackInfoPlayer || (mediaPlayer instanceof MediaPlayerImpl)) != false) {
            supported = true;
        }
        if (!supported) {
            return;
        }
        TrackInfo trackInfo = null;
        if (isTrackInfoPlayer) {
            trackInfo = ((IjkMediaPlayerWrapper) mediaPlayer).getTrackInfo();
        }
        if (mediaPlayer instanceof MediaPlayerImpl) {
            trackInfo = ((MediaPlayerImpl) mediaPlayer).getTrackInfo();
        }
        if (trackInfo == null || Assertions2.isEmpty(trackInfo.getAudio())) {
            Toast.makeText(playActivity.activityContext, "没有音轨", Toast.LENGTH_SHORT).show();
            return;
        }
        List<IndexedItem> audio = trackInfo.getAudio();
        if (audio.size() < 1) {
            return;
        }
        SelectDialog selectDialog = new SelectDialog(playActivity, true);
        ((TextView) selectDialog.findViewById(R.id.title)).setText("\u5207\u6362\u97f3\u8f68");
        selectDialog.setupLayout();
        // Passes the audio list, a selection callback that holds the player and the dialog, and
        // the index from getAudioSelected(false) as the current selection.
        selectDialog.setAdapter(new AudioTrackSelectCallback(playActivity, audio, mediaPlayer, selectDialog), new JumpItemDiffCallback(playActivity), audio, trackInfo.getAudioSelected(false));
        selectDialog.show();
    }

    /**
     * Any exception from stopping playback is printed instead of being passed back to the
     * controller.
     */
    @Override
    public void onStopPlayer() {
        try {
            this.activity.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * loopEnabled is flipped first, and the button label is then chosen from the new value, so the
     * text matches the flag that playNext reads.
     */
    @Override
    public void toggleLoop() {
        boolean loop = !this.activity.loopEnabled;
        PlayActivity playActivity = this.activity;
        playActivity.loopEnabled = loop;
        playActivity.controller.loopButton.setText(this.activity.loopEnabled ? "\u5faa\u73af\u5f00" : "\u5faa\u73af\u5173");
    }
}
