/*
 * Carries one Player.Listener callback for a ListenerSet. invoke hands the stored
 * SimpleBasePlayer.State to one of twenty-five SimpleBasePlayer notifiers, chosen by eventType.
 * Codes 0 through 23 each name their own notifier, and every other value reaches the
 * available-commands notifier. The object holds no listener, so one instance can be invoked for
 * each listener in turn.
 */
package com.lorretec;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

public final class PlayerStateEvent implements ListenerSet.Event {
    /**
     * Selects the notifier. It is set once, from the constructor's second argument.
     */
    public final int eventType;
    /**
     * Player state that every notifier reads; the same object goes to whichever one is chosen.
     */
    public final SimpleBasePlayer.State state;

    /**
     * The int parameter i becomes eventType. For example, new PlayerStateEvent(state, 17) later
     * calls notifyVideoSizeChanged.
     */
    public PlayerStateEvent(
            SimpleBasePlayer.State state, int i) {
        this.state=state;
        eventType=i;}
    @Override
    public final void invoke(Object listener) {
        switch (eventType) {
            case 0:
                SimpleBasePlayer.notifyPlaybackStateChanged(state, (Player.Listener) listener);
                return;
            case 1:
                SimpleBasePlayer.notifyPlayWhenReadyChanged(state, (Player.Listener) listener);
                return;
            case 2:
                SimpleBasePlayer.notifyIsPlayingChanged(state, (Player.Listener) listener);
                return;
            case 3:
                SimpleBasePlayer.notifyPlayerErrorChanged(state, (Player.Listener) listener);
                return;
            case 4:
                SimpleBasePlayer.notifyPlayerError(state, (Player.Listener) listener);
                return;
            case 5:
                SimpleBasePlayer.notifyIsLoadingChanged(state, (Player.Listener) listener);
                return;
            case 6:
                SimpleBasePlayer.notifyLoadingChanged(state, (Player.Listener) listener);
                return;
            case 7:
                SimpleBasePlayer.notifyPlayerStateChanged(state, (Player.Listener) listener);
                return;
            case 8:
                SimpleBasePlayer.notifyPlaybackParametersChanged(state, (Player.Listener) listener);
                return;
            case 9:
                SimpleBasePlayer.notifyRepeatModeChanged(state, (Player.Listener) listener);
                return;
            case 10:
                SimpleBasePlayer.notifyShuffleModeEnabledChanged(state, (Player.Listener) listener);
                return;
            case 11:
                SimpleBasePlayer.notifyTracksChanged(state, (Player.Listener) listener);
                return;
            case 12:
                SimpleBasePlayer.notifyMediaMetadataChanged(state, (Player.Listener) listener);
                return;
            case 13:
                SimpleBasePlayer.notifyPlaylistMetadataChanged(state, (Player.Listener) listener);
                return;
            case 14:
                SimpleBasePlayer.notifyTrackSelectionParametersChanged(state, (Player.Listener) listener);
                return;
            case 15:
                SimpleBasePlayer.notifyAudioAttributesChanged(state, (Player.Listener) listener);
                return;
            case 16:
                SimpleBasePlayer.notifyVolumeChanged(state, (Player.Listener) listener);
                return;
            case 17:
                SimpleBasePlayer.notifyVideoSizeChanged(state, (Player.Listener) listener);
                return;
            case 18:
                SimpleBasePlayer.notifySurfaceSizeChanged(state, (Player.Listener) listener);
                return;
            case 19:
                SimpleBasePlayer.notifyDeviceVolumeChanged(state, (Player.Listener) listener);
                return;
            case 20:
                SimpleBasePlayer.notifySeekBackIncrementChanged(state, (Player.Listener) listener);
                return;
            case 21:
                SimpleBasePlayer.notifySeekForwardIncrementChanged(state, (Player.Listener) listener);
                return;
            case 22:
                SimpleBasePlayer.notifyMaxSeekToPreviousPositionChanged(state, (Player.Listener) listener);
                return;
            case 23:
                SimpleBasePlayer.notifyPlaybackSuppressionReasonChanged(state, (Player.Listener) listener);
                return;
            // Reached by 24, by any larger code and by any negative code, so an unlisted code
            // still sends the available-commands notice.
            default:
                SimpleBasePlayer.notifyAvailableCommandsChanged(state, (Player.Listener) listener);
                return;
        }
    }
}
