// Stand-in for media3's PlayerInfo: only the exclusions a controller asks for when the player's state is sent.
package androidx.media3.session;

import android.os.Bundle;

import androidx.media3.common.Bundleable;

/**
 * Unlike media3's PlayerInfo, which carries the player's whole state, this stub holds only the
 * bundling exclusions.
 */
public final class PlayerInfo {
    public static final class BundlingExclusions implements Bundleable {
        public final boolean isTimelineExcluded;
        public final boolean areCurrentTracksExcluded;

        public BundlingExclusions(boolean isTimelineExcluded, boolean areCurrentTracksExcluded) {
            this.isTimelineExcluded = isTimelineExcluded;
            this.areCurrentTracksExcluded = areCurrentTracksExcluded;
        }

        @Override
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("timeline", isTimelineExcluded);
            bundle.putBoolean("tracks", areCurrentTracksExcluded);
            return bundle;
        }

        public static BundlingExclusions fromBundle(Bundle bundle) {
            return new BundlingExclusions(bundle.getBoolean("timeline"), bundle.getBoolean("tracks"));
        }
    }
}
