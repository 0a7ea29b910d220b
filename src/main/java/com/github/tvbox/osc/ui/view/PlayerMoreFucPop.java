/*
 * Inflates the more-functions layout and sets each button's label from the current state. It gives
 * every button a PlayerMoreClickListener built with this popup and a mode number from 0 to 4.
 * clickCallback wraps the controller, and the orientation and clock labels are kept in fields.
 * Each showPopupWindow posts an ActionRunnable with code 15 on the content view to run eight
 * seconds later.
 */
package com.github.tvbox.osc.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.player.controller.VodController;
import com.lorretec.ActionRunnable;
import com.lorretec.AppUtils;
import com.lorretec.ControllerViewAction;
import com.lorretec.PlayerMoreClickListener;
import com.lorretec.UnaryFunction;

import razerdp.basepopup.BasePopupWindow;

/**
 * The popup of the player's further functions: orientation, picture scale, audio track, mini
 * progress and the clock. It goes away by itself after a while.
 */
public class PlayerMoreFucPop extends BasePopupWindow {
    public static int selectedIndex;
    public final Activity activity;
    public final TextView tvOrientation;
    public final TextView tvShowTime;
    /** Scale, audio track and mini progress are the controller's. */
    public final UnaryFunction<Object, Object> clickCallback;

    public PlayerMoreFucPop(Activity activity, VodController controller) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_player_more, null);
        setContentView(view);
        clickCallback = new ControllerViewAction(controller);
        int orientation = activity.getRequestedOrientation();
        tvOrientation = view.findViewById(R.id.tv_orientation);
        // Requested orientations 1, 7 and 9 are portrait, sensor portrait and reverse portrait in
        // ActivityInfo. In those the button offers landscape ("选横屏"); in any other orientation it
        // offers portrait.
        tvOrientation.setText(orientation == 1 || orientation == 7 || orientation == 9 ? "选横屏" : "选竖屏");
        // Mode numbers follow the buttons they are set on: 0 orientation, 1 scale, 2 audio track,
        // 3 mini progress, 4 clock.
        tvOrientation.setOnClickListener(listener(0));
        TextView scale = view.findViewById(R.id.play_scale);
        scale.setText(controller.scaleName());
        scale.setOnClickListener(listener(1));
        view.findViewById(R.id.audio_track_select).setOnClickListener(listener(2));
        TextView progress = view.findViewById(R.id.tiny_progress);
        progress.setText(controller.miniProgressEnabled ? "进度开" : "进度关");
        progress.setOnClickListener(listener(3));
        // The clock state comes from the stored "video_show_time" setting and is off when that
        // setting is unset.
        boolean clock = AppUtils.getBoolean("video_show_time", false);
        tvShowTime = view.findViewById(R.id.tv_show_time);
        // The tag holds the clock state next to its label, as 1 for on and 2 for off.
        tvShowTime.setTag(clock ? 1 : 2);
        tvShowTime.setText(clock ? "屏显开" : "屏显关");
        tvShowTime.setOnClickListener(listener(4));
    }

    private View.OnClickListener listener(int mode) {
        return new PlayerMoreClickListener(this, mode);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // The runnable is posted on contentView, so it runs on the main thread 8000 ms later;
        // every show posts another one.
        contentView.postDelayed(new ActionRunnable(this, 15), 8000);
    }
}
