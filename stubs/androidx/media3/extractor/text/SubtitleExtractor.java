// Stand-in for media3's SubtitleExtractor: keeps the cues that its parser hands it.
package androidx.media3.extractor.text;

import java.util.ArrayList;
import java.util.List;

public class SubtitleExtractor {
    public final List<CuesWithTiming> samples = new ArrayList<>();

    /** The parser's output: one more sample of cues. */
    public static void addSample(SubtitleExtractor extractor, CuesWithTiming cues) {
        extractor.samples.add(cues);
    }
}
