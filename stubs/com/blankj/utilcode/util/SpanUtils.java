// Stand-in for blankj utilcode's SpanUtils: builds styled text one part at a time.
package com.blankj.utilcode.util;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

public final class SpanUtils {
    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /** The pending part: its text, kind (0 text, 1 image) and styles, added by the next OooO0O0. */
    public CharSequence OooO0O0;
    public int OooOo0o = -1;
    public int OooO0Oo;
    public int OooOO0_2 = -1;
    public boolean OooOOO0;
    public Drawable OooOOo0;
    public int OooOOoo;

    public SpanUtils(TextView textView) {
        this.textView = textView;
    }

    /** Adds the pending part to the text and starts a new one. */
    public SpanUtils OooO0O0() {
        int start = builder.length();
        if (OooOo0o == 0 && OooO0O0 != null) {
            builder.append(OooO0O0);
            int end = builder.length();
            if (OooO0Oo != 0) {
                builder.setSpan(new ForegroundColorSpan(OooO0Oo), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (OooOO0_2 != -1) {
                builder.setSpan(new AbsoluteSizeSpan(OooOO0_2), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (OooOOO0) {
                builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (OooOo0o == 1 && OooOOo0 != null) {
            builder.append("<img>");
            builder.setSpan(new ImageSpan(OooOOo0, OooOOoo), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        OooO0O0 = null;
        OooOo0o = -1;
        OooO0Oo = 0;
        OooOO0_2 = -1;
        OooOOO0 = false;
        OooOOo0 = null;
        OooOOoo = 0;
        return this;
    }

    /** Adds the pending part, then makes text the pending one. */
    public SpanUtils OooO00o(CharSequence text) {
        OooO0O0();
        OooOo0o = 0;
        OooO0O0 = text;
        return this;
    }

    /** Adds the pending part and returns the whole text, also set on the TextView. */
    public SpannableStringBuilder OooO0OO() {
        OooO0O0();
        if (textView != null) {
            textView.setText(builder);
        }
        return builder;
    }
}
