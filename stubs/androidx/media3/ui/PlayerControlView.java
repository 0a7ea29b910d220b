// Stand-in for media3's PlayerControlView: a play/pause button for a player; its clicks go through the app's ControlClickListener.
package androidx.media3.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.media3.common.Player;

import com.lorretec.ControlClickListener;

public class PlayerControlView extends FrameLayout {
    private final Button playPauseButton;
    private Player player;

    public PlayerControlView(Context context) {
        super(context);
        playPauseButton = new Button(context);
        playPauseButton.setText("播放");
        playPauseButton.setOnClickListener(new ControlClickListener(this, 0));
        addView(playPauseButton);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public static void handleClick(PlayerControlView controlView, View view) {
        Player player = controlView.player;
        // The button only toggles play and pause; media3's control view also prepares an idle
        // player and seeks an ended one back to its start before playing.
        if (player != null && view == controlView.playPauseButton) {
            if (player.getPlayWhenReady()) {
                player.pause();
            } else {
                player.play();
            }
            controlView.playPauseButton.setText(player.getPlayWhenReady() ? "暂停" : "播放");
        }
    }
}
