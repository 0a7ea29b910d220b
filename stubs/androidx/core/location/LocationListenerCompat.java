// Stand-in for androidx.core's LocationListenerCompat (core 1.7, whose resources need a newer framework): a LocationListener whose other callbacks default to the app's LocationListenerUtil.
package androidx.core.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.lorretec.LocationListenerUtil;

import java.util.List;

/**
 * androidx leaves these status and provider defaults empty and inherits the framework's list and
 * flush ones; here all five call LocationListenerUtil.
 */
public interface LocationListenerCompat extends LocationListener {
    @Override
    default void onLocationChanged(List<Location> locations) {
        LocationListenerUtil.dispatchLocations(this, locations);
    }

    @Override
    default void onFlushComplete(int requestCode) {
        LocationListenerUtil.onStatusCode(this, requestCode);
    }

    @Override
    default void onStatusChanged(String provider, int status, Bundle extras) {
        LocationListenerUtil.onStatusChanged(this, provider, status, extras);
    }

    @Override
    default void onProviderEnabled(String provider) {
        LocationListenerUtil.onProviderEnabled(this, provider);
    }

    @Override
    default void onProviderDisabled(String provider) {
        LocationListenerUtil.onProviderDisabled(this, provider);
    }
}
