// Stand-in for media3's Requirements: conditions a download waits for (a network, an unmetered one).
package androidx.media3.exoplayer.scheduler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Requirements {
    public static final int NETWORK = 1;
    public static final int NETWORK_UNMETERED = 2;
    public final int requirements;

    public Requirements(int requirements) {
        this.requirements = requirements;
    }

    /** The requirements that are not met now; 0 when all are. */
    public int getNotMetRequirements(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return requirements & (NETWORK | NETWORK_UNMETERED);
        }
        return manager.isActiveNetworkMetered() ? requirements & NETWORK_UNMETERED : 0;
    }
}
