// Stand-in for media3's FragmentedMp4Extractor: the hook that may change each track it reads (by default none).
package androidx.media3.extractor.mp4;

public class FragmentedMp4Extractor {
    public Track modifyTrack(Track track) {
        return track;
    }
}
