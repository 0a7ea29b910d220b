// Stand-in for media3's ResolvingDataSource: only its Resolver, which may rewrite a URL before it is opened.
package androidx.media3.datasource;

import android.net.Uri;

import com.lorretec.ResolverUtils;

public final class ResolvingDataSource {
    public interface Resolver {
        DataSpec resolveDataSpec(DataSpec dataSpec);

        default Uri resolveReportedUri(Uri uri) {
            return ResolverUtils.resolve(this, uri);
        }
    }
}
