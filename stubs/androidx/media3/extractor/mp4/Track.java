// Stand-in for media3's MP4 Track: a track that an MP4 file declares.
package androidx.media3.extractor.mp4;

public final class Track {
}
