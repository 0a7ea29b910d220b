// Stand-in for Xunlei's TorrentFileInfo: one file of a torrent.
package com.xunlei.downloadlib.parameter;

public class TorrentFileInfo {
    public String mFileName;
    /** Its place in the torrent's file list. */
    public int mFileIndex;
    /** The .torrent file that lists it; the app sets it. */
    public String torrentPath;
}
