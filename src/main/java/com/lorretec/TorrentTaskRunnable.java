/*
 * Resolves the play links of one video into play-list strings. Magnet, thunder and torrent links
 * start a download task through XLTaskHelper, which is then polled for the video files inside the
 * torrent; other recognized links become direct entries. Work in progress lives in static
 * ThunderHelper state (current task id, play list, torrent files, other URLs). One joined string
 * per source group goes into torrentInfos, and the callback then reports success or an empty
 * result.
 */
package com.lorretec;

import android.net.Uri;
import android.text.TextUtils;

import com.github.tvbox.osc.bean.Movie;
import com.xunlei.downloadlib.XLDownloadManager;
import com.xunlei.downloadlib.XLTaskHelper;
import com.xunlei.downloadlib.parameter.TorrentFileInfo;
import com.xunlei.downloadlib.parameter.TorrentInfo;
import com.xunlei.downloadlib.parameter.XLTaskInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class TorrentTaskRunnable implements Runnable {
    public final Movie.Video.UrlBean urlBean;
    public final ArrayList urls;
    public final Map torrentInfos;
    public final ThunderHelper.Callback callback;

    public TorrentTaskRunnable(Movie.Video.UrlBean urlBean, ArrayList urls, Map torrentInfos, ThunderHelper.Callback callback) {
        this.urlBean = urlBean;
        this.urls = urls;
        this.torrentInfos = torrentInfos;
        this.callback = callback;
    }

    @Override
    public void run() {
        // j is the source-group index and becomes the key in torrentInfos.
        for (int j = 0; j < urlBean.infoList.size(); j++) {
            Movie.Video.UrlBean.UrlInfo urlInfo = urlBean.infoList.get(j);
            if (urlInfo == null) continue;
            for (Movie.Video.UrlBean.UrlInfo.InfoBean infoBean : urlInfo.beanList) {
                String playUrl = infoBean.url;

                // Thunder links are decoded to their real URL first, so the test below sees the
                // decoded form.
                if (ThunderHelper.isThunderLink(playUrl)) {
                    playUrl = XLDownloadManager.getInstance().parserThunderUrl(playUrl);
                }

                if (playUrl.toLowerCase().startsWith("magnet:") || playUrl.toLowerCase().startsWith("thunder") || ThunderHelper.isTorrentLink(playUrl)) {
                    String parsedUrl;
                    if (playUrl.toLowerCase().startsWith("thunder"))
                        parsedUrl = XLDownloadManager.getInstance().parserThunderUrl(playUrl);
                    else
                        parsedUrl = playUrl;

                    Uri uri = Uri.parse(parsedUrl);
                    if (uri == null)
                        continue;

                    String fileName = XLTaskHelper.instance().getFileName(parsedUrl);
                    File file = new File(ThunderHelper.downloadDir + File.separator + fileName);
                    try {
                        // One task is kept at a time: a running one is stopped and taskId cleared
                        // before the new one starts, and a failed start leaves taskId at 0 so this
                        // link is skipped.
                        if (ThunderHelper.taskId > 0L) {
                            XLTaskHelper.instance().stopTask(ThunderHelper.taskId);
                            ThunderHelper.taskId = 0;
                        }
                        if (playUrl.toLowerCase().startsWith("magnet:")) {
                            ThunderHelper.taskId = XLTaskHelper.instance().addMagentTask(playUrl, ThunderHelper.downloadDir, fileName);
                        } else {
                            ThunderHelper.taskId = XLTaskHelper.instance().addThunderTask(playUrl, ThunderHelper.downloadDir, fileName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ThunderHelper.taskId = 0;
                    }
                    if (ThunderHelper.taskId <= 0L) {
                        continue;
                    }

                    // polls the task status up to 14 times, 100 ms apart
                    int count = 15;
                    while (--count > 0) {
                        XLTaskInfo taskInfo = XLTaskHelper.instance().getTaskInfo(ThunderHelper.taskId);
                        if (taskInfo != null) {
                            // Status 2 reads the downloaded torrent and ends polling whether or
                            // not files were found; status 3 ends polling with nothing added; any
                            // other status, or no info yet, waits 100 ms.
                            if (taskInfo.mTaskStatus == 2) {
                                try {
                                    TorrentInfo mTorrentInfo = XLTaskHelper.instance().getTorrentInfo(file.getAbsolutePath());
                                    if (mTorrentInfo != null && !TextUtils.isEmpty(mTorrentInfo.mInfoHash)
                                            && mTorrentInfo.mSubFileInfo != null) {
                                        TorrentFileInfo[] infoArray = mTorrentInfo.mSubFileInfo;
                                        for (TorrentFileInfo info : infoArray) {
                                            if (ThunderHelper.isVideoFile(info.mFileName)) {
                                                info.torrentPath = file.getAbsolutePath();
                                                // The number after the marker is the size of
                                                // torrentFiles before the add, so it points at this
                                                // file: from an empty list, a.mp4 then b.mp4 give
                                                // "a.mp4$tvbox-torrent:0" and
                                                // "b.mp4$tvbox-torrent:1".
                                                ThunderHelper.playList.add(info.mFileName + "$tvbox-torrent:" + ThunderHelper.torrentFiles.size());
                                                ThunderHelper.torrentFiles.add(info);
                                            }
                                        }
                                        // The original link is recorded only when the torrent had
                                        // a hash and a file list.
                                        urls.add(playUrl);
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                break;
                            } else if (taskInfo.mTaskStatus == 3) {
                                break;
                            }
                        }
                        // An interrupt during the pause is printed and polling goes on.
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // This branch starts again from the raw link, so a thunder link is decoded
                    // here too.
                    playUrl = infoBean.url;
                    if (ThunderHelper.isThunderLink(playUrl)) {
                        playUrl = XLDownloadManager.getInstance().parserThunderUrl(playUrl);
                    }
                    if (ThunderHelper.isOtherLink(playUrl)) {
                        // An empty link is skipped; otherwise "name$tvbox-oth:<index>" points into
                        // otherUrls the same way torrent entries point into torrentFiles.
                        ThunderHelper.otherUrl = playUrl;
                        if (TextUtils.isEmpty(ThunderHelper.otherUrl)) continue;
                        ThunderHelper.otherFileName = XLTaskHelper.instance().getFileName(ThunderHelper.otherUrl);
                        ThunderHelper.playList.add(ThunderHelper.otherFileName + "$tvbox-oth:" + ThunderHelper.otherUrls.size());
                        ThunderHelper.otherUrls.add(ThunderHelper.otherUrl);
                    }
                }
            }
            // The group's entries are joined with "#" and the shared play list is cleared so the
            // next group starts empty; a group with no entries gets no key.
            if (ThunderHelper.playList.size() > 0) {
                torrentInfos.put(j, TextUtils.join("#", ThunderHelper.playList));
                ThunderHelper.playList.clear();
            }
        }

        // With no groups the callback gets code -1 and a message that the file list is empty.
        if (torrentInfos.size() > 0) {
            callback.onSuccess(torrentInfos);
        } else {
            callback.onError(-1, "文件列表为空!");
        }
    }
}
