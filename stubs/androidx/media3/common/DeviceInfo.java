// Stand-in for media3's DeviceInfo: local playback with its volume range.
package androidx.media3.common;

public final class DeviceInfo {
    public static final DeviceInfo UNKNOWN = new DeviceInfo(0, 0, 0);
    public final int playbackType;
    public final int minVolume;
    public final int maxVolume;

    public DeviceInfo(int playbackType, int minVolume, int maxVolume) {
        this.playbackType = playbackType;
        this.minVolume = minVolume;
        this.maxVolume = maxVolume;
    }
}
