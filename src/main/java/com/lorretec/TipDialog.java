/*
 * Shows a prompt with a message and two labelled buttons, passing the user's choice to a
 * caller-supplied callback. Each button and the cancel path close the dialog first and only then
 * notify, so callbacks run after dismissal.
 */
package com.lorretec;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.XNF5015.osd.R;

public class TipDialog extends BaseDialog {
    public static final String TAG = "TipDialog";

    public interface ButtonCallback {
        void onRightClick();

        void onLeftClick();

        void cancel();
    }

    public TipDialog(@NonNull Context context,String tip,String left,String right,ButtonCallback callback) {
        super(context);
        setContentView(R.layout.dialog_tip);
        // Outside touches are ignored, but any other cancellation still reaches the cancel
        // listener below.
        setCanceledOnTouchOutside(false);

        TextView tipInfo = findViewById(R.id.tipInfo);
        TextView leftBtn = findViewById(R.id.leftBtn);
        TextView rightBtn = findViewById(R.id.rightBtn);
        tipInfo.setText(tip);
        leftBtn.setText(left);
        rightBtn.setText(right);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onLeftClick();
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onRightClick();
            }
        });

        // Cancelling is a third outcome distinct from either button; the callback must be non-null
        // or any of the three paths throws.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismiss();
                callback.cancel();
            }
        });
    }
}
