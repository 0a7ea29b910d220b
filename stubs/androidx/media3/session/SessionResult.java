// Stand-in for media3's SessionResult: a session's answer to a controller's command, sent as a Bundle.
package androidx.media3.session;

import android.os.Bundle;

import androidx.media3.common.Bundleable;

/**
 * Only the code and extras are kept. Media3's SessionResult also records completionTimeMs.
 */
public final class SessionResult implements Bundleable {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_ERROR_UNKNOWN = -1;
    public static final int RESULT_ERROR_NOT_SUPPORTED = -6;

    public final int resultCode;
    public final Bundle extras;

    public SessionResult(int resultCode) {
        this(resultCode, Bundle.EMPTY);
    }

    public SessionResult(int resultCode, Bundle extras) {
        this.resultCode = resultCode;
        this.extras = extras;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("code", resultCode);
        bundle.putBundle("extras", extras);
        return bundle;
    }

    public static SessionResult fromBundle(Bundle bundle) {
        Bundle extras = bundle.getBundle("extras");
        return new SessionResult(bundle.getInt("code", RESULT_ERROR_UNKNOWN), extras == null ? Bundle.EMPTY : extras);
    }
}
