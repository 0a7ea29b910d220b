/*
 * Gives each focusable row attached to the keyboard's RecyclerView the SearchKeyboard's shared
 * focus listener. Rows that already have a focus listener keep it, and detaching a row changes
 * nothing.
 */
package com.lorretec;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.tv.widget.SearchKeyboard;

public class KeyboardAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    public final SearchKeyboard keyboard;

    public KeyboardAttachListener(SearchKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        if (view.isFocusable() && view.getOnFocusChangeListener() == null) {
            view.setOnFocusChangeListener(keyboard.focusChangeListener);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {}
}
