// Stand-in for media3's MediaLibraryService: only the library parameters that a controller sends.
package androidx.media3.session;

import android.os.Bundle;

import androidx.media3.common.Bundleable;

public final class MediaLibraryService {
    /**
     * Only isOffline and extras are kept. Media3's LibraryParams also carries isRecent and
     * isSuggested.
     */
    public static final class LibraryParams implements Bundleable {
        public final boolean isOffline;
        public final Bundle extras;

        public LibraryParams(boolean isOffline, Bundle extras) {
            this.isOffline = isOffline;
            this.extras = extras;
        }

        @Override
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("offline", isOffline);
            bundle.putBundle("extras", extras);
            return bundle;
        }

        public static LibraryParams fromBundle(Bundle bundle) {
            Bundle extras = bundle.getBundle("extras");
            return new LibraryParams(bundle.getBoolean("offline"), extras == null ? Bundle.EMPTY : extras);
        }
    }
}
