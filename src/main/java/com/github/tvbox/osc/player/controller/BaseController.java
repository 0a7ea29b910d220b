package com.github.tvbox.osc.player.controller;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.lorretec.ActionRunnable;
import com.lorretec.AliMediaPlayer;
import com.lorretec.DisplayCutoutUtil;
import com.lorretec.IjkMediaPlayerWrapper;
import com.lorretec.MediaPlayerImpl;
import com.lorretec.Overlay;
import com.lorretec.PlayerControlWrapper;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The base of the controls over a video view: they show and hide, lock and go full screen, and
 * reach the video view through controlHolder.
 */
public abstract class BaseController extends FrameLayout implements Overlay {
    public PlayerControlWrapper controlHolder;
    protected boolean showing;
    protected boolean locked;
    protected boolean fullscreen;

    public BaseController(Context context) {
        super(context);
    }

    /** Marks a listener of a player screen's controls. */
    public interface ControllerListener {
    }

    /**
     * These controls play through the video view and follow its play states. A black cover hides
     * the picture from the start of each media until it plays (ActionRunnable kind 20).
     */
    public void setMediaPlayer(VideoView videoView) {
        controlHolder = new PlayerControlWrapper(videoView, this);
        View cover = new View(getContext());
        cover.setBackgroundColor(Color.BLACK);
        videoView.addView(cover, 0, new LayoutParams(-1, -1));
        videoView.coverView = cover;
        videoView.addOnStateChangeListener(state -> {
            if (state == VideoView.STATE_PREPARING) {
                cover.setVisibility(VISIBLE);
            } else if (state == VideoView.STATE_PLAYING) {
                videoView.post(new ActionRunnable(videoView, 20));
            }
            onPlayStateChanged(state);
        });
    }

    protected abstract void onPlayStateChanged(int playState);

    /** The player of a config's "pl": 0 the system's, 1 ijk, 2 exo, 3 Aliyun. */
    public static PlayerFactory<AbstractPlayer> playerFactory(int type) {
        return new PlayerFactory<AbstractPlayer>() {
            @Override
            public AbstractPlayer createPlayer(Context context) {
                switch (type) {
                    case 1:
                        return new IjkMediaPlayerWrapper(context);
                    case 2:
                        return new MediaPlayerImpl(context);
                    case 3:
                        return new AliMediaPlayer(context);
                    default:
                        return new xyz.doikki.videoplayer.player.AndroidMediaPlayer(context);
                }
            }
        };
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public void setLocked(boolean locked) {
        this.locked = locked;
        if (locked) {
            hide();
        }
    }

    @Override
    public boolean isFullscreen() {
        return fullscreen;
    }

    /** Full screen also lays the controls into the display cutout. */
    @Override
    public void enterFullscreen() {
        fullscreen = true;
        DisplayCutoutUtil.setDisplayCutoutMode(getContext(), true);
    }

    @Override
    public void exitFullscreen() {
        fullscreen = false;
        DisplayCutoutUtil.setDisplayCutoutMode(getContext(), false);
    }

    @Override
    public void toggleFullscreen() {
        if (fullscreen) {
            exitFullscreen();
        } else {
            enterFullscreen();
        }
    }

    @Override
    public int getCutoutHeight() {
        WindowInsets insets = Build.VERSION.SDK_INT >= 28 ? getRootWindowInsets() : null;
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
