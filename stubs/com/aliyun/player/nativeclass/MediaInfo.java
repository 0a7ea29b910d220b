// Stand-in for the Aliyun player's MediaInfo: the tracks of the prepared media.
package com.aliyun.player.nativeclass;

import java.util.List;

public final class MediaInfo {
    private final List<TrackInfo> trackInfos;

    public MediaInfo(List<TrackInfo> trackInfos) {
        this.trackInfos = trackInfos;
    }

    public List<TrackInfo> getTrackInfos() {
        return trackInfos;
    }
}
