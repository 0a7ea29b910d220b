/*
 * A DiffUtil item callback for lists of strings, where two entries count as the same item, and as
 * having the same contents, exactly when they are equal strings. The fragment passed to the
 * constructor is not kept.
 */
package com.lorretec;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

public class StringDiffCallback extends DiffUtil.ItemCallback<String> {
   public StringDiffCallback(CacheSettingsFragment fragment) {
   }

   @Override
   public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
      return oldItem.equals(newItem);
   }

   @Override
   public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
      return oldItem.equals(newItem);
   }
}
