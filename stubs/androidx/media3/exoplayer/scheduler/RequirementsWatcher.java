// Stand-in for media3's RequirementsWatcher: checks the requirements now and on each connectivity broadcast, and tells its listener when the unmet ones change.
package androidx.media3.exoplayer.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Checks the requirements once on start and again on each connectivity broadcast, and calls the
 * listener only when the unmet set differs. Unlike media3, it has no stop, and it ignores
 * charging, idle and storage.
 */
public final class RequirementsWatcher {
    private final Context context;
    private final Listener listener;
    private final Requirements requirements;
    private int notMetRequirements;

    public RequirementsWatcher(Context context, Listener listener, Requirements requirements) {
        this.context = context;
        this.listener = listener;
        this.requirements = requirements;
    }

    public int start() {
        notMetRequirements = requirements.getNotMetRequirements(context);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int notMet = requirements.getNotMetRequirements(context);
                if (notMet != notMetRequirements) {
                    notMetRequirements = notMet;
                    listener.onRequirementsStateChanged(RequirementsWatcher.this, notMet);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return notMetRequirements;
    }

    public Requirements getRequirements() {
        return requirements;
    }

    public interface Listener {
        void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int notMetRequirements);
    }
}
