// Stand-in for media3-ui's TrackSelectionView: the tracks chosen in a track dialog, by group index, or all off.
package androidx.media3.ui;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class TrackSelectionView extends LinearLayout {
    public boolean isDisabled;
    public final Map<Integer, Integer> overrides = new HashMap<>();

    public TrackSelectionView(Context context) {
        super(context);
    }
}
