/*
 * Static helpers for LocationListenerCompat. dispatchLocations passes each location in a list to
 * onLocationChanged in list order. The provider, status and status-code helpers do nothing.
 */
package com.lorretec;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.location.LocationListenerCompat;

import java.util.List;

public final class LocationListenerUtil {
   public static void dispatchLocations(LocationListenerCompat listener, @NonNull List<Location> locations) {
      int index = 0;

      // The size is read once before the loop, so the list must not change while it is being
      // dispatched. An empty list makes no calls.
      for(int size = locations.size(); index < size; ++index) {
         listener.onLocationChanged((Location)locations.get(index));
      }

   }

   public static void onProviderDisabled(LocationListenerCompat listener, @NonNull String provider) {
   }

   public static void onProviderEnabled(LocationListenerCompat listener, @NonNull String provider) {
   }

   public static void onStatusChanged(LocationListenerCompat listener, @NonNull String provider, int status, @Nullable Bundle extras) {
   }

   public static void onStatusCode(LocationListenerCompat listener, int code) {
   }
}
