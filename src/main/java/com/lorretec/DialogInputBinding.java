/*
 * Holds the views of a dialog layout rooted at a FrameLayout, so callers reach each text view and
 * both EditText inputs through fields instead of lookups. getRoot hands the FrameLayout to
 * ViewBinding users.
 */
package com.lorretec;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogInputBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView confirmView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final TextView hintView;

  /**
   * inputEdit and secondInput are the only editable views; every other child field is a TextView.
   */
  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final TextView titleView;

  // labelView is accepted but not kept
  public DialogInputBinding(@NonNull FrameLayout rootView, @NonNull TextView cancelView,
      @NonNull TextView confirmView, @NonNull TextView contentView, @NonNull EditText inputEdit,
      @NonNull TextView footerView, @NonNull TextView hintView, @NonNull TextView titleView,
      @NonNull EditText secondInput, @NonNull TextView labelView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
    this.contentView = contentView;
    // The parameter order differs from the field order: the fifth argument becomes inputEdit and
    // the ninth becomes secondInput, so callers must pass views in exactly this position.
    this.inputEdit = inputEdit;
    this.footerView = footerView;
    this.hintView = hintView;
    this.titleView = titleView;
    this.secondInput = secondInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root FrameLayout given to the constructor, never a child view.
    return rootView;
  }
}
