// Stand-in for the doikki player's PlayerFactory: makes the player a VideoView plays with.
package xyz.doikki.videoplayer.player;

import android.content.Context;

public abstract class PlayerFactory<P extends AbstractPlayer> {
    public abstract P createPlayer(Context context);
}
