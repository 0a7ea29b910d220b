/*
 * Gives a view focus if it lacks it, then asks the input method manager to show the soft keyboard
 * for the view holding focus.
 */
package com.lorretec;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Map;

public class ShowKeyboardTask implements Runnable {

    public final View targetView;

    public ShowKeyboardTask(View view) {
        this.targetView = view;
    }

    @Override
    public void run() {

        View view = targetView;
        if (view == null) {
            return;
        }
        if (!view.hasFocus()) {
            Map<String, Void> map = ViewUtils.ignoredViewNames;
            if (view.isInTouchMode()) {
                // In touch mode, a plain requestFocus does not take focus for views that are not
                // focusable in touch mode, so the touch variant is used.
                view.requestFocusFromTouch();
            } else {
                view.requestFocus();
            }
            View findFocus = view.findFocus();
            if (findFocus != null) {
                // Focus may land on a descendant, so the keyboard targets that child.
                view = findFocus;
            }
        }
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
            inputMethodManager.showSoftInput(view, 1);
        }
    }
}
