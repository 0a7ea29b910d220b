// Stand-in for media3's LegacyPlayerControlView: shows a player's position, updated while it is shown, and hides itself after a timeout.
package androidx.media3.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.common.Player;

import com.lorretec.PlayerControlTask;

/**
 * Only the position shows here, as mm:ss. Media3's view also builds play, pause and seek buttons
 * and a time bar.
 */
public class LegacyPlayerControlView extends FrameLayout {
    private static final int SHOW_TIMEOUT_MS = 5000;
    private final TextView positionView;
    private final Runnable updateProgressAction = new PlayerControlTask(this, 0);
    private final Runnable hideAction = new PlayerControlTask(this, 1);
    private Player player;

    public LegacyPlayerControlView(Context context) {
        super(context);
        positionView = new TextView(context);
        addView(positionView);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void show() {
        setVisibility(View.VISIBLE);
        updateProgress(this);
        removeCallbacks(hideAction);
        postDelayed(hideAction, SHOW_TIMEOUT_MS);
    }

    public void hide() {
        setVisibility(View.GONE);
        removeCallbacks(updateProgressAction);
        removeCallbacks(hideAction);
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    /** Shows the position and runs again in a second while the view is shown. */
    public static void updateProgress(LegacyPlayerControlView view) {
        if (view.isVisible() && view.player != null) {
            long seconds = view.player.getCurrentPosition() / 1000;
            view.positionView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            view.removeCallbacks(view.updateProgressAction);
            view.postDelayed(view.updateProgressAction, 1000);
        }
    }
}
