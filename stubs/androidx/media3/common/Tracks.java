// Stand-in for media3's Tracks: the tracks that the media declares, grouped, with the selected ones marked.
package androidx.media3.common;

import java.util.Collections;
import java.util.List;

public final class Tracks {
    public static final Tracks EMPTY = new Tracks(Collections.emptyList());
    private final List<Group> groups;

    public Tracks(List<Group> groups) {
        this.groups = groups;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public boolean containsType(int trackType) {
        for (Group group : groups) {
            if (group.type == trackType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds one format and one flag, while the public Group keeps several tracks, each with its
     * own selection state.
     */
    public static final class Group {
        public final int type;
        public final Format format;
        public final boolean selected;

        public Group(int type, Format format, boolean selected) {
            this.type = type;
            this.format = format;
            this.selected = selected;
        }
    }
}
