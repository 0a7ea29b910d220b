/*
 * Rebuilds media3 track-selection objects from a Bundle, with the type fixed at construction
 * choosing the factory: 0 gives Parameters, and any other value gives SelectionOverride.
 */
package com.lorretec;

import android.os.Bundle;

import androidx.media3.common.Bundleable;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

public final class TrackBundleCreator implements Bundleable.Creator {
    /**
     * These two shared instances cover both supported types.
     */
    public static final TrackBundleCreator PARAMETERS = new TrackBundleCreator(0);
    public static final TrackBundleCreator SELECTION_OVERRIDE = new TrackBundleCreator(1);

    public final int type;

    public TrackBundleCreator(int i) {
        this.type = i;
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        switch (this.type) {
            case 0:
                return DefaultTrackSelector.Parameters.fromBundle(bundle);
            default:
                return DefaultTrackSelector.SelectionOverride.fromBundle(bundle);
        }
    }
}
