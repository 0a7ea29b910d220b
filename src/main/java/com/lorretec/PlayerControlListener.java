/*
 * Forwards player controller callbacks to a PlayFragment, reading and changing its fields
 * directly. An episode change moves vodInfo.playIndex and posts a VodChangeEvent on the EventBus,
 * so subscribers to that event load the new episode. Config saves also go out, as an Event of type
 * 0. Track selection gathers audio tracks from the active player type into a TrackInfo and opens a
 * SelectDialog.
 */
package com.lorretec;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media.R;

import com.aliyun.player.nativeclass.TrackInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.github.tvbox.osc.bean.ParseBean;
import com.github.tvbox.osc.player.controller.VodController;

import java.util.List;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;

public class PlayerControlListener implements VodController.VodControlListener {
    public final PlayFragment host;

    public PlayerControlListener(PlayFragment activity) {
        this.host = activity;
    }

    @Override
    public void onParseSelected(ParseBean parseBean) {
        host.switchParse(parseBean);
    }

    @Override
    public void onLoading(boolean isLoading) {
        host.onLoadingChanged(isLoading);
    }

    @Override
    public void onVideoReady() {
        host.refreshPlayerState();
        host.duration = host.videoView.getMediaPlayer().getDuration();
        // Progress views are hidden when the stream reports no duration
        if (host.duration == 0) {
            host.controller.playProgressView.setVisibility(View.GONE);
            host.controller.playTimeView.setVisibility(View.GONE);
        } else {
            host.controller.playProgressView.setVisibility(View.VISIBLE);
            host.controller.playTimeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void savePlayerConfig() {
        // The config is stored as a string on vodInfo, and the live object is broadcast as well.
        host.vodInfo.playerCfg = host.playerConfig.toString();
        EventBus.getDefault().post(new Event(0, host.playerConfig));
    }

    /**
     * With isProgress true and loop enabled, the current episode replays instead of advancing.
     */
    @Override
    public void playNext(boolean isProgress) {
        // Read before the change event is posted, so the cache reset below uses this episode's URL
        // even if a subscriber replaces playUrl.
        String url = host.playUrl;
        boolean isAutoplay = isProgress && host.loopEnabled;
        if (isAutoplay) {
            host.videoView.replay(true);
            ToastUtils.showShort("为您循环播放" + host.vodInfo.playNote);
        } else {
            // Advancing needs a series list for the current play flag with an entry after
            // playIndex; for a list of 5 and playIndex 4, the check 4 + 1 < 5 fails and playback
            // stops.
            boolean nextSourceExists = host.vodInfo != null
                    && host.vodInfo.seriesMap.get(host.vodInfo.playFlag) != null
                    && host.vodInfo.playIndex + 1 < host.vodInfo.seriesMap.get(host.vodInfo.playFlag).size();
            if (!nextSourceExists) {
                Toast.makeText(host.requireContext(), "已经是最后一集了!", Toast.LENGTH_SHORT).show();
                // At the last episode the host activity gets a back press if it is attached.
                if (host.getActivity() != null) host.getActivity().onBackPressed();
            } else {
                host.vodInfo.playIndex++;
                VodChangeEvent vodChangeEvent = new VodChangeEvent();
                vodChangeEvent.vodInfo = host.vodInfo;
                EventBus.getDefault().post(vodChangeEvent);
            }
        }
        // After the episode ran to its end, the stored progress for this URL is set back to 0.
        if (isProgress && url != null) AppUtils.saveCache(CacheKeyFactory.createKey(url), 0);
    }

    @Override
    public void playPrevious() {
        // A null vodInfo, no list for the flag, or playIndex 0 all count as the first episode.
        boolean isFirst = host.vodInfo == null
                || host.vodInfo.seriesMap.get(host.vodInfo.playFlag) == null
                || host.vodInfo.playIndex - 1 < 0;
        if (isFirst) {
            Toast.makeText(host.requireContext(), "已经是第一集了!", Toast.LENGTH_SHORT).show();
        } else {
            host.vodInfo.playIndex--;
            VodChangeEvent vodChangeEvent = new VodChangeEvent();
            vodChangeEvent.vodInfo = host.vodInfo;
            EventBus.getDefault().post(vodChangeEvent);
        }
    }

    @Override
    public void onPlayError() {
        host.showError("视频播放出错", false);
    }

    @Override
    public void showAudioTrackSelector() {
        xyz.doikki.videoplayer.player.AbstractPlayer player = host.videoView.getMediaPlayer();
        // Players of type AndroidMediaPlayer get no track dialog. ExoMediaPlayer always yields an empty list,
        // so it always shows the no-tracks toast.
        if (!(player instanceof xyz.doikki.videoplayer.player.AndroidMediaPlayer)) {
            com.lorretec.TrackInfo audioTracks = null;
            if (player instanceof IjkMediaPlayerWrapper) {
                audioTracks = ((IjkMediaPlayerWrapper) player).getTrackInfo();
            } else if (player instanceof ExoMediaPlayer) {
                audioTracks = new com.lorretec.TrackInfo();
            } else if (player instanceof AliMediaPlayer) {
                // Ali tracks are copied field by field into IndexedItem entries: description as
                // name, plus index and audio language.
                List<TrackInfo> trackInfos = ((AliMediaPlayer) player).trackInfos;
                audioTracks = new com.lorretec.TrackInfo();
                for (TrackInfo item : trackInfos) {
                    IndexedItem track = new IndexedItem();
                    track.name = item.description;
                    track.index = item.index;
                    track.language = item.audioLang;
                    audioTracks.addAudio(track);
                }
            }
            // A null TrackInfo covers players that match none of the branches above.
            if (audioTracks == null || Assertions2.isEmpty(audioTracks.getAudio())) {
                ToastUtils.showShort("没有音轨");
            } else {
                List<IndexedItem> list = audioTracks.getAudio();
                if (list.size() >= 1) {
                    SelectDialog dialog = new SelectDialog<>(host.getActivity(), true);
                    TextView title = (TextView) dialog.findViewById(R.id.title);
                    title.setText("切换音轨");
                    dialog.setupLayout();

                    AudioTrackSelectionAdapter adapter = new AudioTrackSelectionAdapter(host, list, player, dialog);

                    dialog.setAdapter(adapter, new IndexDiffCallback(host), list, audioTracks.getAudioSelected(false));
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onRetry() {
        try {
            // Exceptions from retryPlay are printed and not rethrown to the controller.
            host.retryPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toggleLoop() {
        // Flips the loop mode that playNext reads and updates the button label to match.
        host.loopEnabled = !host.loopEnabled;
        host.controller.loopButton.setText(host.loopEnabled ? "循环开" : "循环关");
    }
}
