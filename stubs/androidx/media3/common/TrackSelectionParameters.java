// Stand-in for media3's TrackSelectionParameters: the languages a player prefers when it picks tracks.
package androidx.media3.common;

import android.os.Bundle;

import java.util.Objects;

public class TrackSelectionParameters implements Bundleable {
    public static final TrackSelectionParameters DEFAULT = new TrackSelectionParameters(null, null);
    public final String preferredAudioLanguage;
    public final String preferredTextLanguage;

    public TrackSelectionParameters(String preferredAudioLanguage, String preferredTextLanguage) {
        this.preferredAudioLanguage = preferredAudioLanguage;
        this.preferredTextLanguage = preferredTextLanguage;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Only the two languages go into this bundle, under plain keys; the public class writes
        // all of its many settings.
        bundle.putString("audio", preferredAudioLanguage);
        bundle.putString("text", preferredTextLanguage);
        return bundle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TrackSelectionParameters
                && Objects.equals(((TrackSelectionParameters) o).preferredAudioLanguage, preferredAudioLanguage)
                && Objects.equals(((TrackSelectionParameters) o).preferredTextLanguage, preferredTextLanguage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(preferredAudioLanguage, preferredTextLanguage);
    }
}
