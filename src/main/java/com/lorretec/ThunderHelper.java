package com.lorretec;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.Movie;
import com.xunlei.downloadlib.XLTaskHelper;
import com.xunlei.downloadlib.parameter.TorrentFileInfo;

import java.io.File;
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

    /**
     * The local address of a play entry of a torrent's file ("tvbox-torrent:i") or of an ed2k/ftp
     * link ("tvbox-oth:i"): the engine's one task fetches that file into the download folder.
     */
    public static String localUrl(String entry) {
        int index = Integer.parseInt(entry.substring(entry.indexOf(':') + 1));
        XLTaskHelper engine = XLTaskHelper.instance();
        // One task at a time, as while the links are read.
        if (taskId > 0L) {
            engine.stopTask(taskId);
        }
        String fileName;
        if (entry.startsWith("tvbox-torrent:")) {
            TorrentFileInfo info = torrentFiles.get(index);
            fileName = info.mFileName;
            taskId = engine.addTorrentTask(info.torrentPath, downloadDir, new int[]{info.mFileIndex});
        } else {
            fileName = engine.getFileName(otherUrls.get(index));
            taskId = engine.addThunderTask(otherUrls.get(index), downloadDir, fileName);
        }
        return engine.getLoclUrl(downloadDir + File.separator + fileName);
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
