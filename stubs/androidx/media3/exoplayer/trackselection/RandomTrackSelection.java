// Stand-in for media3's RandomTrackSelection: one of the definition's tracks, picked at random.
package androidx.media3.exoplayer.trackselection;

import java.util.Random;

public final class RandomTrackSelection implements ExoTrackSelection {
    private final int selectedIndex;

    public RandomTrackSelection(Definition definition, Random random) {
        selectedIndex = random.nextInt(definition.tracks.length);
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public static final class Factory {
        final Random random = new Random();

        /** The factory's adaptive selection: a random one for each definition. */
        public static ExoTrackSelection createAdaptiveTrackSelection(Factory factory, Definition definition) {
            return new RandomTrackSelection(definition, factory.random);
        }
    }
}
