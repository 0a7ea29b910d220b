// Stand-in for media3's ExtractorsFactory: the extractors to try on a media.
package androidx.media3.extractor;

import android.net.Uri;

import java.util.Map;

public interface ExtractorsFactory {
    Extractor[] createExtractors();

    Extractor[] createExtractors(Uri uri, Map responseHeaders);
}
