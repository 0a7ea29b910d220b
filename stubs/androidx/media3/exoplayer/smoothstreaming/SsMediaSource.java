// Stand-in for media3's SsMediaSource: no SmoothStreaming manifest is loaded here, so its posted refresh has nothing to do.
package androidx.media3.exoplayer.smoothstreaming;

public class SsMediaSource {
    public static void startLoadingManifest(SsMediaSource source) {
    }
}
