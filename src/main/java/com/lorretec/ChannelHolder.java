/*
 * Wraps a notification channel that exists only on API 26 and later, so below that the channel
 * field stays null; DEFAULT is built once when the class loads.
 */
package com.lorretec;

import android.app.NotificationChannel;
import android.os.Build;

public class ChannelHolder {
   public static final  ChannelHolder DEFAULT;
   public NotificationChannel channel;

   public ChannelHolder(String id, CharSequence name, int importance) {
      // NotificationChannel was added in API 26, so older devices get a holder with no channel.
      if (Build.VERSION.SDK_INT >= 26) {
         this.channel = new NotificationChannel(id, name, importance);
      }

   }

   static {
      // Uses the app's package name as both id and name, with importance 3; Utils.getApp() must
      // already work when this class first loads.
      DEFAULT = new ChannelHolder(com.blankj.utilcode.util.Utils.getApp().getPackageName(), com.blankj.utilcode.util.Utils.getApp().getPackageName(), 3);
   }
}
