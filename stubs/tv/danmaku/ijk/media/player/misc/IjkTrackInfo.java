// Stand-in for ijkplayer's IjkTrackInfo: one track that the media declares.
package tv.danmaku.ijk.media.player.misc;

public final class IjkTrackInfo {
    public static final int MEDIA_TRACK_TYPE_VIDEO = 1;
    public static final int MEDIA_TRACK_TYPE_AUDIO = 2;
    public static final int MEDIA_TRACK_TYPE_TIMEDTEXT = 3;
    private final int trackType;
    private final String language;
    private final String info;

    public IjkTrackInfo(int trackType, String language, String info) {
        this.trackType = trackType;
        this.language = language;
        this.info = info;
    }

    public int getTrackType() {
        return trackType;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Returns only the label given at construction, whereas ijkplayer builds this line from the
     * stream's codec details.
     */
    public String getInfoInline() {
        return info;
    }
}
