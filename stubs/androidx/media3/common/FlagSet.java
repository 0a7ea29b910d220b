// Stand-in for media3's FlagSet: the set of event flags that a listener got in one iteration.
package androidx.media3.common;

import java.util.Collection;
import java.util.TreeSet;

public final class FlagSet {
    private final TreeSet<Integer> flags;

    public FlagSet(Collection<Integer> flags) {
        this.flags = new TreeSet<>(flags);
    }

    public boolean contains(int flag) {
        return flags.contains(flag);
    }

    public int size() {
        return flags.size();
    }
}
