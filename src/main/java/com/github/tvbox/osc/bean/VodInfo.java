package com.github.tvbox.osc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A video of a site: its site's key, its id, name, cover and text, its play lines (flags) with
 * their episodes, and the line and episode being played.
 */
public class VodInfo implements Serializable {
    public String sourceKey;
    public String id;
    public String name;
    public String pic;
    public String des;
    public String playUrl;
    public String playFlag;
    public int playIndex;
    /** Shown as visited in the history. */
    public boolean hasClicked;
    public List<VodSeriesFlag> seriesFlags;
    /** The episodes of each flag, by flag name. */
    public LinkedHashMap<String, List<VodSeries>> seriesMap;
    /** The name of the episode that plays. */
    public String playNote;
    /** The player settings of this video, as JSON. */
    public String playerCfg;

    /** A play source of the video. */
    public static class VodSeriesFlag implements Serializable {
        public final String name;
        public boolean selected;

        public VodSeriesFlag(String name) {
            this.name = name;
        }
    }

    /** An episode: its name and play address. */
    public static class VodSeries implements Serializable {
        public String name;
        public String url;
        public boolean selected;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /** Takes a video of a site's detail answer; a line without episodes is left out, the first line plays. */
    public void setVideo(Movie.Video video) {
        id = video.id;
        name = video.name;
        pic = video.pic;
        des = video.des;
        seriesFlags = new ArrayList<>();
        seriesMap = new LinkedHashMap<>();
        for (Movie.Video.UrlBean.UrlInfo info : video.urlBean.infoList) {
            List<VodSeries> series = new ArrayList<>();
            for (Movie.Video.UrlBean.UrlInfo.InfoBean bean : info.beanList) {
                VodSeries episode = new VodSeries();
                episode.name = bean.name;
                episode.url = bean.url;
                series.add(episode);
            }
            if (!series.isEmpty()) {
                seriesFlags.add(new VodSeriesFlag(info.flag));
                seriesMap.put(info.flag, series);
            }
        }
        if (!seriesFlags.isEmpty()) {
            seriesFlags.get(0).selected = true;
            playFlag = seriesFlags.get(0).name;
        }
    }
}
