// Stand-in for the doikki player's shrunk AndroidMediaPlayer, the system player: it plays on the ExoPlayer stand-in and offers no track choice.
package xyz.doikki.videoplayer.player;

import android.content.Context;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;

public class OooO0O0 extends ExoMediaPlayer {
    public OooO0O0(Context context) {
        super(context);
    }
}
