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
    /** The pending part: its text, kind (0 text, 1 image) and styles, added by the next applyLast. */
    public CharSequence text;
    public int type = -1;
    public int foregroundColor;
    public int fontSize = -1;
    public boolean isBold;
    public Drawable imageDrawable;
    public int alignImage;

    public SpanUtils(TextView textView) {
        this.textView = textView;
    }

    /** Adds the pending part to the text and starts a new one. */
    public SpanUtils applyLast() {
        int start = builder.length();
        if (type == 0 && text != null) {
            builder.append(text);
            int end = builder.length();
            if (foregroundColor != 0) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (fontSize != -1) {
                builder.setSpan(new AbsoluteSizeSpan(fontSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (isBold) {
                builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (type == 1 && imageDrawable != null) {
            builder.append("<img>");
            builder.setSpan(new ImageSpan(imageDrawable, alignImage), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text = null;
        type = -1;
        foregroundColor = 0;
        fontSize = -1;
        isBold = false;
        imageDrawable = null;
        alignImage = 0;
        return this;
    }

    /** Adds the pending part, then makes text the pending one. */
    public SpanUtils append(CharSequence text) {
        applyLast();
        type = 0;
        this.text = text;
        return this;
    }

    /** Adds the pending part and returns the whole text, also set on the TextView. */
    public SpannableStringBuilder create() {
        applyLast();
        if (textView != null) {
            textView.setText(builder);
        }
        return builder;
    }
}
