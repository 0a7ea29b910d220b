// Stand-in for media3's DefaultTrackSelector: only its parameters and overrides, which travel as Bundles.
package androidx.media3.exoplayer.trackselection;

import android.os.Bundle;

import androidx.media3.common.Bundleable;
import androidx.media3.common.TrackSelectionParameters;

public final class DefaultTrackSelector {

    public static final class Parameters extends TrackSelectionParameters {
        public Parameters(String preferredAudioLanguage, String preferredTextLanguage) {
            super(preferredAudioLanguage, preferredTextLanguage);
        }

        /**
         * Reads only the two preferred languages; media3's Parameters restores every field from
         * the bundle.
         */
        public static Parameters fromBundle(Bundle bundle) {
            return new Parameters(bundle.getString("audio"), bundle.getString("text"));
        }
    }

    /** The tracks picked by hand in one group. */
    public static final class SelectionOverride implements Bundleable {
        public final int groupIndex;
        public final int[] tracks;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = tracks;
        }

        @Override
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putInt("group", groupIndex);
            bundle.putIntArray("tracks", tracks);
            return bundle;
        }

        public static SelectionOverride fromBundle(Bundle bundle) {
            int[] tracks = bundle.getIntArray("tracks");
            return new SelectionOverride(bundle.getInt("group", -1), tracks == null ? new int[0] : tracks);
        }
    }
}
