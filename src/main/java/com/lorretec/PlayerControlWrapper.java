/*
 * Presents one object that answers both player and overlay calls by forwarding each to one of two
 * held objects: playback, position, speed, mute and the player's full-screen pair go to the
 * player, while showing, locking, cutout height and the overlay's full-screen pair go to the
 * controls. The two full-screen families differ only in case (FullScreen versus Fullscreen) and
 * reach different targets, so callers must pick the pair for the side they mean. Only
 * switchOrientation and togglePlayPause add logic, each reading one state and issuing the opposite
 * command.
 */
package com.lorretec;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import androidx.annotation.NonNull;

public class PlayerControlWrapper implements PlayerControl, Overlay {

    public final PlayerControl player;

    public final Overlay controls;

    public PlayerControlWrapper(@NonNull PlayerControl player, @NonNull Overlay controls) {
        this.player = player;
        this.controls = controls;
    }

    @Override
    public void enterFullScreen() {
        player.enterFullScreen();
    }

    @Override
    public void setMuted(boolean isMute) {
        player.setMuted(isMute);
    }

    @Override
    public void exitFullScreen() {
        player.exitFullScreen();
    }

    @Override
    public boolean isFullscreen() {
        return controls.isFullscreen();
    }

    @Override
    public boolean isLocked() {
        return controls.isLocked();
    }

    @Override
    public void enterFullscreen() {
        controls.enterFullscreen();
    }

    @Override
    public boolean isFullScreen() {
        return player.isFullScreen();
    }

    @Override
    public void exitFullscreen() {
        controls.exitFullscreen();
    }

    @Override
    public void toggleFullscreen() {
        controls.toggleFullscreen();
    }

    @Override
    public boolean isMuted() {
        return player.isMuted();
    }

    @Override
    public void refresh() {
        controls.refresh();
    }

    public void switchOrientation(Activity activity) {
        // A null or finishing activity is ignored, so neither orientation nor full-screen mode
        // changes while the screen is going away.
        if (activity == null || activity.isFinishing()) return;
        // Reads the player's full-screen flag, not the controls', and sets orientation before
        // telling the player; e.g. while in full screen this locks portrait and then exits.
        if (isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            player.exitFullScreen();
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            player.enterFullScreen();
        }
    }

    public void togglePlayPause() {
        // Acts on the player's current state: playing pauses, anything else starts.
        if (isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    @Override
    public int getBufferedPercentage() {
        return player.getBufferedPercentage();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getCutoutHeight() {
        return controls.getCutoutHeight();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public float getSpeed() {
        return player.getSpeed();
    }

    @Override
    public long getTcpSpeed() {
        return player.getTcpSpeed();
    }

    @Override
    public int[] getVideoSize() {
        return player.getVideoSize();
    }

    @Override
    public void hide() {
        controls.hide();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public boolean isShowing() {
        return controls.isShowing();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void seekTo(long pos) {
        player.seekTo(pos);
    }

    @Override
    public void setLocked(boolean locked) {
        controls.setLocked(locked);
    }

    @Override
    public void setScreenScaleType(int screenScaleType) {
        player.setScreenScaleType(screenScaleType);
    }

    @Override
    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    @Override
    public void show() {
        controls.show();
    }

    @Override
    public void start() {
        player.start();
    }
}
