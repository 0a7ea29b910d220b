/*
 * Lifecycle Observer whose kind decides both the fragment held in target and the type of each
 * value. Kind 0 takes a PlayFragment and danmaku text: it rebuilds the danmaku view from the text,
 * records in ApiConfig whether any text exists, and schedules a DanmakuSyncTask. Any other kind
 * takes a SearchFragment and an AbsXml and opens DetailActivity for the first video.
 */
package com.lorretec;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.github.tvbox.osc.bean.AbsXml;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.ui.activity.DetailActivity;

import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

public final class PlaybackObserver implements Observer {

    public final int kind;
    public final Object target;

    /**
     * The kind must match the fragment, because onChanged casts target by kind, and a mismatch
     * throws ClassCastException.
     */
    public PlaybackObserver(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0 -> {
                PlayFragment holder = (PlayFragment) target;
                String text = (String) o;
                holder.controller.getDanmuSwitchTextView().setVisibility(Assertions2.isEmpty(text) ? View.GONE : View.VISIBLE);
                // The current danmaku is released before prepare gets a new parser, and the switch
                // label is hidden for empty text.
                holder.controller.getDanMakuView().release();
                DanmakuView danmakuView = holder.controller.getDanMakuView();
                DanmakuParser parser = new DanmakuParser(text);
                HashMap<Integer, Integer> maxLines = new HashMap<>();
                maxLines.put(5, 3);
                maxLines.put(4, 1);
                maxLines.put(6, 3);
                maxLines.put(1, 3);
                DanmakuConfig config = new DanmakuConfig();
                config.setStyle(2, 3.0f);
                config.setMaximumLines(maxLines);
                config.setMargin(8);
                config.setScrollSpeedFactor(Assertions2.isLargeScreen(holder.context) ? 1.25f : 0.85f);
                config.setTextScale(2.0f);
                danmakuView.prepare(parser, config);
                // The speed comes from the "sp" entry of playerConfig and defaults to 1.
                holder.controller.getDanMakuView().setSpeed(holder.playerConfig.optInt("sp", 1));
                ApiConfig.get().hasDanMu = !CharSequenceUtil.isEmpty(text);
                // The sync task runs on the main handler 100 ms after prepare.
                BackgroundTask.mainHandler.postDelayed(new DanmakuSyncTask(holder, text), 100L);
            }
            default -> {
                SearchFragment fragment = (SearchFragment) target;
                AbsXml xml = (AbsXml) o;
                // A null result, a null movie or a null or empty video list opens nothing.
                if (xml != null) {
                    Movie movie = xml.movie;
                    if (movie != null) {
                        List<Movie.Video> videoList = movie.videoList;
                        if (videoList != null && videoList.size() > 0) {
                            Movie.Video video = xml.movie.videoList.get(0);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", video.id);
                            bundle.putString("sourceKey", video.sourceKey);
                            bundle.putBoolean("NeedResearch", true);
                            bundle.putString("title", video.name);
                            fragment.jumpActivity(DetailActivity.class, bundle);
                        }
                    }
                }
            }
        }
    }
}
