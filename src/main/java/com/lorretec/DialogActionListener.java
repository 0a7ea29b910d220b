/*
 * Handles a button click on a dialog, with the field kind choosing what the click does. Kind 0
 * hands the click to TrackSelectionDialogBuilder together with its TrackSelectionView. Any other
 * kind reads a day count from an EditText, saves it as CACHE_TIME through AppUtils and refreshes
 * the fragment's cache-time label. The fields target and view are held as Object and cast for each
 * kind, so whoever builds the listener must pair them to match kind.
 */
package com.lorretec;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.media3.ui.TrackSelectionDialogBuilder;
import androidx.media3.ui.TrackSelectionView;

import com.blankj.utilcode.util.ToastUtils;

import java.util.Objects;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final Object view;
    public final int kind;

    public DialogActionListener(Object target, View view, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                TrackSelectionDialogBuilder.onOkButtonClick((TrackSelectionDialogBuilder) target, (TrackSelectionView) view, dialogInterface, which);
                return;
            default:
                CacheSettingsFragment cacheSettingsFragment = (CacheSettingsFragment) target;
                EditText editText = (EditText) view;
                Objects.requireNonNull(cacheSettingsFragment);
                // If parsing throws, for example on empty or non-numeric input, this default of 3
                // is what gets saved.
                int time = 3;
                try {
                    String trim = editText.getText().toString().trim();
                    String days = trim;
                    // "00" is stored as -1
                    if ("00".equals(trim)) days = "-1";
                    time = Integer.parseInt(days);
                    // Input "45" shows the 30-day limit toast and returns before saving, so the
                    // stored value stays as it was. "00" has already become -1 and passes this
                    // check.
                    if (time > 30) {
                        ToastUtils.showShort("缓存天数最多30天");
                        return;
                    }
                } catch (Exception ignored) {
                }
                AppUtils.putObject("CACHE_TIME", time);
                cacheSettingsFragment.cacheTimeText.setText(AppUtils.getCacheTimeText());
        }
    }

}
