package com.lorretec;

import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.github.tvbox.osc.bean.Subtitle;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;

/**
 * The play screen's side of its subtitle dialogs: size, delay and style go to the subtitle views;
 * "internal" lists the player's subtitle tracks, "local" the subtitle files kept on the device,
 * "remote" searches the subtitle site for the video; a chosen file shows in step with the player.
 */
public class SubtitleDialogListener implements SubtitleDialog.SubtitleListener, SubtitleDialog.OnRemoteSubtitleListener,
        SubtitleDialog.OnLocalSubtitleListener, SubtitleSearchDialog.OnSubtitleSelectedListener, SelectAdapter.OnItemActionListener<String> {
    public final PlayFragment holder;
    private SelectDialog<String> fileDialog;

    public SubtitleDialogListener(PlayFragment holder) {
        this.holder = holder;
    }

    public void show() {
        SubtitleDialog dialog = new SubtitleDialog(holder.requireActivity());
        dialog.subtitleView = holder.controller.subtitleView;
        dialog.sizeTimeListener = this;
        dialog.remoteListener = this;
        dialog.localListener = this;
        dialog.show();
    }

    private List<TextView> views() {
        return Arrays.asList(holder.controller.subtitleView, holder.videoView.subtitleView, holder.videoView.textSubtitleView);
    }

    /** "internal": the subtitle tracks of what plays. */
    @Override
    public void onInternalSubtitle() {
        xyz.doikki.videoplayer.player.AbstractPlayer player = holder.videoView.getMediaPlayer();
        TrackInfo info = player instanceof IjkMediaPlayerWrapper ? ((IjkMediaPlayerWrapper) player).getTrackInfo()
                : player instanceof MediaPlayerImpl ? ((MediaPlayerImpl) player).getTrackInfo() : null;
        List<IndexedItem> tracks = info == null ? Collections.emptyList() : info.getSubtitle();
        if (tracks.isEmpty()) {
            Toast.makeText(holder.requireActivity(), "没有内置字幕", Toast.LENGTH_SHORT).show();
            return;
        }
        int selected = -1;
        for (int i = 0; i < tracks.size(); i++) {
            if (tracks.get(i).selected) {
                selected = i;
            }
        }
        SelectDialog<IndexedItem> dialog = new SelectDialog<>(holder.requireActivity());
        dialog.getTitleView().setText("切换内置字幕");
        dialog.setAdapter(new SubtitleTrackListener(holder, tracks, player, dialog), new IndexDiffCallback(holder), tracks, selected);
        dialog.show();
    }

    @Override
    public void onSizeChanged(int size) {
        for (TextView view : views()) {
            view.setTextSize(size);
        }
    }

    @Override
    public void onTimeDelayChanged(int ms) {
        holder.controller.subtitleView.applyDelay(ms);
    }

    /** 0 white, 1 yellow. */
    @Override
    public void onStyleChanged(int style) {
        for (TextView view : views()) {
            view.setTextColor(style == 0 ? Color.WHITE : Color.YELLOW);
        }
    }

    /** "remote": the subtitle search, with the video's name to search. */
    @Override
    public void onRemoteSubtitle() {
        SubtitleSearchDialog dialog = new SubtitleSearchDialog(holder.requireActivity());
        dialog.subtitleListener = this;
        dialog.setKeywordFromTitle(holder.vodInfo.name);
        dialog.show();
    }

    /** "local": the subtitle files kept in the folder where SubtitleHelper keeps them. */
    @Override
    public void onLocalSubtitle() {
        String[] files = new File(SubtitleHelper.Companion.getSubtitleDir()).list();
        if (files == null || files.length == 0) {
            Toast.makeText(holder.requireActivity(), "没有本地字幕", Toast.LENGTH_SHORT).show();
            return;
        }
        Arrays.sort(files);
        fileDialog = new SelectDialog<>(holder.requireActivity());
        fileDialog.getTitleView().setText("本地字幕");
        fileDialog.setAdapter(this, new StringDiffCallback(null), Arrays.asList(files), -1);
        fileDialog.show();
    }

    @Override
    public String getLabel(String file) {
        return file;
    }

    @Override
    public void onClick(String file, int position) {
        fileDialog.dismiss();
        onSubtitleSelected(SubtitleHelper.Companion.getSubtitleDir() + file);
    }

    @Override
    public void onSubtitleSelected(Subtitle subtitle) {
        onSubtitleSelected(subtitle.getUrl());
    }

    /** The exo and Aliyun players take the file as a subtitle track of their own (SubtitleHelper). */
    private void onSubtitleSelected(String path) {
        xyz.doikki.videoplayer.player.AbstractPlayer player = holder.videoView.getMediaPlayer();
        if (player instanceof ExoMediaPlayer || player instanceof AliMediaPlayer) {
            SubtitleHelper.loadSubtitle(path, player, holder.vodInfo.name);
        } else {
            holder.controller.subtitleView.setSubtitlePath(path, player);
        }
    }
}
