// Stand-in for media3's Extractor: declares the tracks it finds to its output.
package androidx.media3.extractor;

import com.lorretec.ExtractorHelper;

public interface Extractor {
    void init(TrackOutput output);

    default Extractor getUnderlyingImplementation() {
        return ExtractorHelper.wrapExtractor(this);
    }
}
