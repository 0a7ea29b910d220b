/*
 * A plain record of whether a view was shown, its start and end times, and a weak reference to the
 * view, so holding the record does not keep the view alive.
 */
package com.lorretec;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewRecord {
   public boolean shown;
   public long startTime;
   public long endTime;
   public WeakReference<View> view;

   public View getView() {
      throw null;
   }
}
