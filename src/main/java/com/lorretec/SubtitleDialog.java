/*
 * Builds the subtitle settings dialog. The constructor inflates the layout, looks up each button
 * and value label, and fills the size and delay labels from saved settings. It then gives each
 * control a click listener that holds this dialog. The three listener fields are public and are
 * not set here.
 */
package com.lorretec;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.ui.view.SubtitleTextView;

/**
 * Dialog to control subtitle preference.
 * A dialog for controlling subtitle preferences:
 * adjust the font size, switch the subtitle style, etc.
 */
public class SubtitleDialog extends BaseDialog {
    public TextView internalButton;
    public TextView localButton;
    public TextView remoteButton;
    public TextView sizeMinusView;
    public TextView sizeText;
    public TextView sizePlusView;
    public TextView timeMinusView;
    public TextView timeText;
    public TextView timePlusView;
    public TextView styleOneView;
    public TextView styleTwoView;
    /** The subtitle view of the player, which the "+" delay button shifts. */
    public SubtitleTextView subtitleView;

    public OnLocalSubtitleListener localListener;
    public OnRemoteSubtitleListener remoteListener;
    public SubtitleListener sizeTimeListener;

    public SubtitleDialog(@NonNull Context context) {
        super(context);
        // Only an Activity context becomes the owner, and the size lookup below reads the owner
        // activity.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        // The layout must be set before the findViewById calls below, since these return null
        // until then.
        setContentView(R.layout.dialog_subtitle);

        internalButton = findViewById(R.id.selectInternal);
        localButton = findViewById(R.id.selectLocal);
        remoteButton = findViewById(R.id.selectRemote);
        sizeMinusView = findViewById(R.id.subtitleSizeMinus);
        sizeText = findViewById(R.id.subtitleSizeText);
        sizePlusView = findViewById(R.id.subtitleSizePlus);
        timeMinusView = findViewById(R.id.subtitleTimeMinus);
        timeText = findViewById(R.id.subtitleTimeText);
        timePlusView = findViewById(R.id.subtitleTimePlus);
        styleOneView = findViewById(R.id.subtitleStyleOne);
        styleTwoView = findViewById(R.id.subtitleStyleTwo);

        localButton.setOnClickListener(new LocalButtonListener(this));
        remoteButton.setOnClickListener(new DismissClickListener(this));

        // The saved size is shown as a plain integer, for example 18 as "18".
        int size = SubtitleSettings.getSize(getOwnerActivity());
        sizeText.setText(Integer.toString(size));
        sizeMinusView.setOnClickListener(new SizeMinusListener(this));
        sizePlusView.setOnClickListener(new SizePlusListener(this));

        // The delay is saved as an integer under "subtitle_time_delay", with a default of 0. It is
        // shown divided by 1000, so 1500 becomes "1.5" and -250 becomes "-0.25".
        int timeValue = AppUtils.get("subtitle_time_delay", 0);
        String delayText = "0";
        // Zero is shown as "0", not the "0.0" that Double.toString would give.
        if (timeValue != 0) {
            delayText = Double.toString(timeValue / 1000.0);
        }
        timeText.setText(delayText);
        timeMinusView.setOnClickListener(new SubtitleDelayClickListener(this));
        timePlusView.setOnClickListener(new DelayClickListener(this));
        internalButton.setOnClickListener(new DialogButtonListener(this));
        styleOneView.setOnClickListener(new StyleOneClickListener(this));
        styleTwoView.setOnClickListener(new StyleTwoClickListener(this));
    }

    public interface OnLocalSubtitleListener {
        void onLocalSubtitle();
    }

    public interface OnRemoteSubtitleListener {
        void onRemoteSubtitle();
    }

    /**
     * Callback set for the size, delay, style and internal-subtitle choices, each passing the new
     * value as an int.
     */
    public interface SubtitleListener {

        void onInternalSubtitle();

        void onSizeChanged(int progress);

        void onTimeDelayChanged(int progress);

        void onStyleChanged(int style);
    }

}
