package com.lorretec;

/**
 * What a controller may ask of the video view it controls: playback, speed, picture scale and its
 * full-screen and mute state.
 */
public interface PlayerControl {
    void start();

    void pause();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long pos);

    boolean isPlaying();

    int getBufferedPercentage();

    void enterFullScreen();

    void exitFullScreen();

    boolean isFullScreen();

    void setMuted(boolean isMute);

    boolean isMuted();

    void setScreenScaleType(int screenScaleType);

    void setSpeed(float speed);

    float getSpeed();

    long getTcpSpeed();

    int[] getVideoSize();
}
