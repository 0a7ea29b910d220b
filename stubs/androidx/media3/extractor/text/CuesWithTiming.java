// Stand-in for media3's CuesWithTiming: subtitle cues that a parser read, with their times.
package androidx.media3.extractor.text;

public final class CuesWithTiming {
}
