// Stand-in for media3's DataSpec: which bytes of which URL to open.
package androidx.media3.datasource;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

/**
 * Unlike media3's DataSpec, this has no length, key or flags.
 */
public final class DataSpec {
    public final Uri uri;
    public final long position;
    public final Map<String, String> httpRequestHeaders;

    public DataSpec(Uri uri) {
        this(uri, 0, Collections.emptyMap());
    }

    public DataSpec(Uri uri, long position, Map<String, String> httpRequestHeaders) {
        this.uri = uri;
        this.position = position;
        this.httpRequestHeaders = httpRequestHeaders;
    }
}
