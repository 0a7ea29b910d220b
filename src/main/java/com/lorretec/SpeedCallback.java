/*
 * Callback interface that receives a new playback speed as a float.
 */
package com.lorretec;

public interface SpeedCallback {
    void onSpeedChanged(float speed);
}
