/*
 * Clickable text span whose click handler does nothing when tapped.
 */
package com.lorretec;

import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {
    @Override
    public void onClick(View widget) {
    }
}
