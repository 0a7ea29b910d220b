/*
 * Groups a layout's root view with two of its text views so callers reach them through fields
 * instead of lookups; getRoot satisfies the ViewBinding contract by returning the stored root.
 */
package com.lorretec;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewBindingHolder implements ViewBinding {

  @NonNull
  public final View rootView;

  @NonNull public final TextView primaryText;

  @NonNull public final TextView secondaryText;

  public ViewBindingHolder(
      @NonNull View rootView,
      @NonNull TextView accessoryText,
      @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
