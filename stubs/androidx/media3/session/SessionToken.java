// Stand-in for media3's SessionToken: names a session of this process by its id.
package androidx.media3.session;

import android.os.Bundle;

import androidx.media3.common.Bundleable;

public final class SessionToken implements Bundleable {
    public final String sessionId;

    public SessionToken(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("id", sessionId);
        return bundle;
    }

    public static SessionToken fromBundle(Bundle bundle) {
        return new SessionToken(bundle.getString("id"));
    }
}
