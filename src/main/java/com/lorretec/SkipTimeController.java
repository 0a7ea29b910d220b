package com.lorretec;

import android.widget.TextView;

import com.github.tvbox.osc.player.controller.VodController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The skip panel of the controls: the intro ("st") and outro ("et") times of the player config in
 * seconds, set from the position, moved a second at a time, shown on their labels.
 */
public class SkipTimeController {
    public final VodController controller;
    public final TextView startView;
    public final TextView endView;
    public JSONObject config;
    public PlayerControlWrapper playerHolder;
    public Integer startSeconds;
    public Integer endSeconds;

    public SkipTimeController(VodController controller, TextView startView, TextView endView) {
        this.controller = controller;
        this.startView = startView;
        this.endView = endView;
    }

    /** save: the config is kept with the video as well. */
    public void updateStart(boolean save) {
        startView.setText("片头 " + (startSeconds == null ? 0 : startSeconds) + "秒");
        if (save) {
            controller.controlListener.savePlayerConfig();
        }
    }

    public void updateEnd(boolean save) {
        endView.setText("片尾 " + (endSeconds == null ? 0 : endSeconds) + "秒");
        if (save) {
            controller.controlListener.savePlayerConfig();
        }
    }

    public void adjustStart(boolean up) throws JSONException {
        startSeconds = Math.max(0, config.optInt("st") + (up ? 1 : -1));
        config.put("st", startSeconds);
        updateStart(true);
    }

    public void adjustEnd(boolean up) throws JSONException {
        endSeconds = Math.max(0, config.optInt("et") + (up ? 1 : -1));
        config.put("et", endSeconds);
        updateEnd(true);
    }
}
