// Stand-in for the Aliyun player's SubtitleView: shows subtitle text at the size its builder gives.
package com.aliyun.subtitle;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class SubtitleView extends TextView {
    public SubtitleView(Context context) {
        super(context);
    }

    public void setDefaultValue(DefaultValueBuilder builder) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.size);
    }

    public static class DefaultValueBuilder {
        private float size = 40;

        public DefaultValueBuilder setSize(float size) {
            this.size = size;
            return this;
        }
    }
}
