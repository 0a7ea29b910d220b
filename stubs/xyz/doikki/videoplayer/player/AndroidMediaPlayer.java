// Stand-in for the doikki player's AndroidMediaPlayer, the system player: it plays on the ExoPlayer stand-in and offers no track choice.
package xyz.doikki.videoplayer.player;

import android.content.Context;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;

public class AndroidMediaPlayer extends ExoMediaPlayer {
    public AndroidMediaPlayer(Context context) {
        super(context);
    }
}
