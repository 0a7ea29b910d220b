/*
 * Takes the chosen speed as a Double and restarts the controller's hide timer. It then stores the
 * speed under key "sp" in the player config, refreshes and saves that config, and sets the speed
 * on the player. The clicked view must be a TextView, since it is cast to receive the label.
 */
package com.lorretec;

import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.player.controller.VodController;

import org.json.JSONException;

// Applies a newly chosen playback speed to the player, the danmaku view and the speed label.
public final class SpeedChangeListener implements UnaryFunction {
    public final VodController.SpeedClickListener owner;
    public final View view;

    @Override
    public final Object invoke(Object p1) {
        VodController controller = owner.this$0;
        TextView speedView = (TextView) view;
        double speed = (Double) p1;
        // The hide countdown is restarted before the config work, so it still happens if a
        // JSONException stops the rest.
        controller.mHandler.removeCallbacks(controller.mHideRunnable);
        controller.mHandler.postDelayed(controller.mHideRunnable, controller.mHideDelay);
        try {
            controller.mPlayerConfig.put("sp", speed);
            controller.updatePlayerConfigView();
            // The label reads the stored value back, so 1.5 shows as "x1.5".
            speedView.setText("x" + controller.mPlayerConfig.getDouble("sp"));
            controller.controlListener.savePlayerConfig();
            PlayerControlWrapper holder = controller.controlHolder;
            // The Double is narrowed once to float and used for both the player and the danmaku
            // view.
            float floatSpeed = (float) speed;
            holder.player.setSpeed(floatSpeed);
            controller.getDanMakuView().setSpeed(floatSpeed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public SpeedChangeListener(VodController.SpeedClickListener outer, View view) {
        this.owner = outer;
        this.view = view;
    }
}
