package com.lorretec;

import android.content.Context;
import android.widget.TextView;

/**
 * Says that sniffing now goes through the xwalk engine, which this build does not carry.
 */
public class XwalkDialog extends BaseDialog {
    public XwalkDialog(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setPadding(32, 32, 32, 32);
        text.setBackgroundResource(com.XNF5015.osd.R.drawable.shape_dialog_bg);
        text.setText("xwalk嗅探需要xwalk内核，当前版本未包含");
        setContentView(text);
    }
}
