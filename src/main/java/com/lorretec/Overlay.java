/*
 * Contract for an overlay's visibility, lock flag, fullscreen mode, refresh and cutout height.
 */
package com.lorretec;

public interface Overlay {
    int getCutoutHeight();
    void hide();
    void show();
    boolean isShowing();
    boolean isFullscreen();
    boolean isLocked();
    void setLocked(boolean locked);
    void enterFullscreen();
    void exitFullscreen();
    void toggleFullscreen();
    void refresh();
}
