package com.lorretec;

import com.github.tvbox.osc.bean.Movie;

import java.util.LinkedHashMap;

/**
 * The same video on other sites, by site key, for the player to go on with when its own fails.
 */
public final class AlternateSources {
    public static AlternateSources instance;
    private final LinkedHashMap<String, Movie.Video> videos = new LinkedHashMap<>();

    public LinkedHashMap<String, Movie.Video> getVideos() {
        return videos;
    }
}
