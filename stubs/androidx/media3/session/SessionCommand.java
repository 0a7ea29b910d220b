// Stand-in for media3's SessionCommand: a custom command that a controller sends, by its action name.
package androidx.media3.session;

import android.os.Bundle;

import androidx.media3.common.Bundleable;

/**
 * Only custom commands exist here. Media3's SessionCommand also has a commandCode for its
 * predefined commands.
 */
public final class SessionCommand implements Bundleable {
    public final String customAction;
    public final Bundle customExtras;

    public SessionCommand(String customAction, Bundle customExtras) {
        this.customAction = customAction;
        this.customExtras = customExtras;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("action", customAction);
        bundle.putBundle("extras", customExtras);
        return bundle;
    }

    public static SessionCommand fromBundle(Bundle bundle) {
        Bundle extras = bundle.getBundle("extras");
        return new SessionCommand(bundle.getString("action"), extras == null ? Bundle.EMPTY : extras);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SessionCommand && ((SessionCommand) o).customAction.equals(customAction);
    }

    @Override
    public int hashCode() {
        return customAction.hashCode();
    }
}
