// Stand-in for media3-ui's TrackSelectionDialogBuilder: the OK button of its dialog hands the view's choice to the callback.
package androidx.media3.ui;

import android.content.DialogInterface;

import java.util.Map;

public final class TrackSelectionDialogBuilder {
    public interface DialogCallback {
        void onTracksSelected(boolean isDisabled, Map<Integer, Integer> overrides);
    }

    public final DialogCallback callback;

    public TrackSelectionDialogBuilder(DialogCallback callback) {
        this.callback = callback;
    }

    /** The OK button. */
    public static void onOkButtonClick(TrackSelectionDialogBuilder builder, TrackSelectionView view, DialogInterface dialog, int which) {
        builder.callback.onTracksSelected(view.isDisabled, view.overrides);
    }
}
