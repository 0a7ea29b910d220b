// Stand-in for media3's SessionCommands: the custom commands a session lets a controller send.
package androidx.media3.session;

import android.os.Bundle;

import androidx.media3.common.Bundleable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class SessionCommands implements Bundleable {
    public static final SessionCommands EMPTY = new SessionCommands(new HashSet<>());
    public final Set<SessionCommand> commands;

    public SessionCommands(Set<SessionCommand> commands) {
        this.commands = commands;
    }

    /**
     * Lookup works only by SessionCommand. Media3's SessionCommands also answers contains for a
     * predefined command code.
     */
    public boolean contains(SessionCommand command) {
        return commands.contains(command);
    }

    @Override
    public Bundle toBundle() {
        ArrayList<Bundle> list = new ArrayList<>();
        for (SessionCommand command : commands) {
            list.add(command.toBundle());
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("commands", list);
        return bundle;
    }

    public static SessionCommands fromBundle(Bundle bundle) {
        Set<SessionCommand> commands = new HashSet<>();
        ArrayList<Bundle> list = bundle.getParcelableArrayList("commands");
        if (list != null) {
            for (Bundle command : list) {
                commands.add(SessionCommand.fromBundle(command));
            }
        }
        return new SessionCommands(commands);
    }
}
