// Stand-in for media3's NetworkTypeObserver: tells its listeners the network type, now and on each connectivity broadcast.
package androidx.media3.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkTypeObserver {
    public static final int NETWORK_TYPE_OFFLINE = 1;
    public static final int NETWORK_TYPE_WIFI = 2;
    /**
     * Every mobile network gives this value here, with no 2G to 5G split by subtype as in media3,
     * where this type is 6 and 3 means 2G.
     */
    public static final int NETWORK_TYPE_CELLULAR_UNKNOWN = 3;
    public static final int NETWORK_TYPE_ETHERNET = 7;
    public static final int NETWORK_TYPE_OTHER = 8;

    private static NetworkTypeObserver instance;
    private final Context context;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private int networkType;

    private NetworkTypeObserver(Context context) {
        this.context = context;
        networkType = type(context);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int type = type(c);
                if (type != networkType) {
                    networkType = type;
                    for (Listener listener : listeners) {
                        listener.onNetworkTypeChanged(type);
                    }
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized NetworkTypeObserver getInstance(Context context) {
        // One per application (a test starts a new one).
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new NetworkTypeObserver(context.getApplicationContext());
        }
        return instance;
    }

    public void register(Listener listener) {
        listeners.add(listener);
        // The listener hears the type at once, inside this call, while media3 posts this first
        // report to the main thread.
        listener.onNetworkTypeChanged(networkType);
    }

    public int getNetworkType() {
        return networkType;
    }

    private static int type(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_TYPE_OFFLINE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_TYPE_CELLULAR_UNKNOWN;
            case ConnectivityManager.TYPE_ETHERNET:
                return NETWORK_TYPE_ETHERNET;
            default:
                return NETWORK_TYPE_OTHER;
        }
    }

    public interface Listener {
        void onNetworkTypeChanged(int networkType);
    }
}
