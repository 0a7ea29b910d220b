package com.lorretec;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.Movie;
import com.xunlei.downloadlib.parameter.TorrentFileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The torrent, magnet and thunder links being read: the engine's one task, the play entries of the
 * group being read, and the torrent files and other links that the entries' indexes point at.
 */
public final class ThunderHelper {
    static final Pattern VIDEO = Pattern.compile("(?i).*\\.(mp4|mkv|avi|rmvb|rm|flv|ts|m4v|mov|wmv|webm|mpg|mpeg|3gp|vob|iso)$");
    public static String downloadDir;
    public static long taskId;
    public static final ArrayList<String> playList = new ArrayList<>();
    public static final ArrayList<TorrentFileInfo> torrentFiles = new ArrayList<>();
    public static final ArrayList<String> otherUrls = new ArrayList<>();
    public static String otherUrl;
    public static String otherFileName;

    public interface Callback {
        /** The "#"-joined "name$url" entries of each group that has any, by group index. */
        void onSuccess(Map map);

        void onError(int code, String msg);
    }

    private ThunderHelper() {
    }

    /** Reads the links of every group on a background thread; the indexes of a former read are dropped. */
    public static void parse(Movie.Video.UrlBean urlBean, Callback callback) {
        downloadDir = App.getInstance().getCacheDir() + "/thunder";
        torrentFiles.clear();
        otherUrls.clear();
        new Thread(new TorrentTaskRunnable(urlBean, new ArrayList<>(), new HashMap<>(), callback)).start();
    }

    public static boolean isThunderLink(String url) {
        return url.toLowerCase().startsWith("thunder://");
    }

    public static boolean isTorrentLink(String url) {
        return url.toLowerCase().replaceAll("[?#].*", "").endsWith(".torrent");
    }

    /** ed2k and ftp links, which the engine fetches as they are. */
    public static boolean isOtherLink(String url) {
        return url.toLowerCase().startsWith("ed2k://") || url.toLowerCase().startsWith("ftp://");
    }

    public static boolean isVideoFile(String name) {
        return name != null && VIDEO.matcher(name).matches();
    }
}
