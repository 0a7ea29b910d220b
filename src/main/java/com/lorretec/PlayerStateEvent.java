package com.lorretec;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

/**
 * ListenerSet event that hands a captured state to a Player.Listener. eventType picks which static
 * SimpleBasePlayer notification runs, so the same instance gives every listener the same call.
 */
public final class PlayerStateEvent implements ListenerSet.Event {
    public final int eventType;
    public final SimpleBasePlayer.State state;

    /**
     * The arguments come as state first, then code, and the code is stored with no range check.
     */
    public PlayerStateEvent(
            SimpleBasePlayer.State state, int i) {
        this.state=state;
        eventType=i;}
    @Override
    public final void invoke(Object listener) {
        // Codes 0 to 23 each map to one fixed method. Renumbering them would change what existing
        // senders of these codes trigger.
        switch (eventType) {
            case 0:
                // Every branch casts the listener, so anything that is not a Player.Listener
                // throws ClassCastException.
                SimpleBasePlayer.OooOoO(state, (Player.Listener) listener);
                return;
            case 1:
                SimpleBasePlayer.OooOoO0(state, (Player.Listener) listener);
                return;
            case 2:
                SimpleBasePlayer.OooOoo(state, (Player.Listener) listener);
                return;
            case 3:
                SimpleBasePlayer.Oooo00O(state, (Player.Listener) listener);
                return;
            case 4:
                SimpleBasePlayer.OoooO0O(state, (Player.Listener) listener);
                return;
            case 5:
                SimpleBasePlayer.Oooooo0(state, (Player.Listener) listener);
                return;
            case 6:
                SimpleBasePlayer.OoooOoo(state, (Player.Listener) listener);
                return;
            case 7:
                SimpleBasePlayer.OooOooo(state, (Player.Listener) listener);
                return;
            case 8:
                SimpleBasePlayer.Ooooo0o(state, (Player.Listener) listener);
                return;
            case 9:
                SimpleBasePlayer.Oooo0O0(state, (Player.Listener) listener);
                return;
            case 10:
                SimpleBasePlayer.OooOOo0(state, (Player.Listener) listener);
                return;
            case 11:
                SimpleBasePlayer.OooO0O0(state, (Player.Listener) listener);
                return;
            case 12:
                SimpleBasePlayer.OooOo(state, (Player.Listener) listener);
                return;
            case 13:
                SimpleBasePlayer.o000oOoO(state, (Player.Listener) listener);
                return;
            case 14:
                SimpleBasePlayer.Ooooooo(state, (Player.Listener) listener);
                return;
            case 15:
                SimpleBasePlayer.OoooOoO(state, (Player.Listener) listener);
                return;
            case 16:
                SimpleBasePlayer.OooOo0o(state, (Player.Listener) listener);
                return;
            case 17:
                SimpleBasePlayer.OooOO0(state, (Player.Listener) listener);
                return;
            case 18:
                SimpleBasePlayer.Oooo0OO(state, (Player.Listener) listener);
                return;
            case 19:
                SimpleBasePlayer.OooO0Oo(state, (Player.Listener) listener);
                return;
            case 20:
                SimpleBasePlayer.OooO(state, (Player.Listener) listener);
                return;
            case 21:
                SimpleBasePlayer.OoooooO(state, (Player.Listener) listener);
                return;
            case 22:
                SimpleBasePlayer.Oooo0oO(state, (Player.Listener) listener);
                return;
            case 23:
                SimpleBasePlayer.Oooo00o(state, (Player.Listener) listener);
                return;
            // Every other code lands here, including negatives and values of 24 or more.
            default:
                SimpleBasePlayer.Oooo0o(state, (Player.Listener) listener);
                return;
        }
    }
}
