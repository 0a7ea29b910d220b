/*
 * Resets a skip time on long press. Mode 0 clears the start time of the owning SkipTimeController,
 * and any other mode clears its end time. Each path writes zero to the stored JSON config and to
 * the controller field, then asks the controller to refresh.
 */
package com.lorretec;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public final class LongClickHandler implements View.OnLongClickListener {
   public final int mode;
   public final SkipTimeController owner;

   public LongClickHandler(SkipTimeController owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final boolean onLongClick(View view) {
      try {
         switch (this.mode) {
            case 0:
               SkipTimeController startEditor = this.owner;
               Checks.checkNotNullParameter(startEditor, "this$0");
               JSONObject startConfig = startEditor.config;
               // When the config is missing, the JSON write is skipped, but the field is still
               // zeroed and the update still runs.
               if (startConfig != null) {
                  startConfig.put("st", 0);
               }

               startEditor.startSeconds = 0;
               startEditor.updateStart(true);
               // Returning true consumes the long press, so no ordinary click follows it.
               return true;
            default:
               SkipTimeController endEditor = this.owner;
               Checks.checkNotNullParameter(endEditor, "this$0");
               JSONObject endConfig = endEditor.config;
               if (endConfig != null) {
                  endConfig.put("et", 0);
               }

               endEditor.endSeconds = 0;
               endEditor.updateEnd(false);
               return true;
         }
      } catch (JSONException e) {
         // The JSONException escapes unwrapped, even though onLongClick declares no checked
         // exception.
         throw rethrow(e);
      }
   }

   // Rethrows a checked exception without wrapping it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
