// Stand-in for Xunlei's TorrentInfo: a torrent's info hash and its files.
package com.xunlei.downloadlib.parameter;

public class TorrentInfo {
    public String mInfoHash;
    public TorrentFileInfo[] mSubFileInfo;
}
