package com.github.tvbox.osc.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A video of a site: its site's key, its id and name, and the address being played.
 */
public class VodInfo implements Serializable {
    public String sourceKey;
    public String id;
    public String name;
    public String playUrl;
    /** Shown as visited in the history. */
    public boolean hasClicked;
    public List<VodSeriesFlag> seriesFlags;
    /** The episodes of each flag, by flag name. */
    public LinkedHashMap<String, List<VodSeries>> seriesMap;

    /** A play source of the video. */
    public static class VodSeriesFlag implements Serializable {
        public final String name;

        public VodSeriesFlag(String name) {
            this.name = name;
        }
    }

    /** An episode: its name and play address. */
    public static class VodSeries implements Serializable {
        public String name;
        public String url;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
