/*
 * Dispatches clicks to one SkipTimeController, with the action number fixed at construction
 * picking the behaviour. Actions 0 and 1 capture the player's current position into the
 * controller's JSON config as whole seconds under "st" and "et". They mirror that value into
 * startSeconds or endSeconds and then call updateStart or updateEnd with true. The remaining
 * actions step those values through adjustStart and adjustEnd.
 */
package com.lorretec;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final SkipTimeController owner;

    public ClickHandler(SkipTimeController f, int i) {
        action = i;
        owner = f;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = action;
        SkipTimeController f = owner;
        try {
            switch (i) {
                case 0:
                    Checks.checkNotNullParameter(f, "this$0");
                    JSONObject jSONObject = f.config;
                    if (jSONObject != null) {
                        PlayerControl player = f.playerHolder.player;
                        // The millisecond position is cast to int before the division, so 83500 ms
                        // stores 83. With no player the stored value is 0.
                        jSONObject.put("st", (player != null ? (int) player.getCurrentPosition() : 0) / 1000);
                    }
                    JSONObject jSONObject2 = f.config;
                    // The value is read back from the config, so with no config startSeconds
                    // becomes null.
                    f.startSeconds = jSONObject2 != null ? Integer.valueOf(jSONObject2.getInt("st")) : null;
                    f.updateStart(true);
                    return;
                case 1:
                    Checks.checkNotNullParameter(f, "this$0");
                    PlayerControl currentPlayer = f.playerHolder.player;
                    Long position = currentPlayer != null ? currentPlayer.getCurrentPosition() : null;
                    Checks.checkNotNull(position);
                    long longValue = position;
                    long duration = f.playerHolder.player.getDuration();
                    // Positions before two thirds of the duration are refused. With a 90000 ms
                    // duration the cutoff is 60000 ms, so a click at 50000 ms only shows a toast
                    // and changes nothing.
                    if (longValue < (duration * 2) / 3) {
                        ToastUtils.showLong("触发误操作，当前一定不是片尾的合理时间");
                        return;
                    }
                    JSONObject jSONObject3 = f.config;
                    if (jSONObject3 != null) {
                        // Stores the time remaining, not the position: a 90000 ms duration at
                        // position 75000 ms gives 15 seconds.
                        jSONObject3.put("et", (int) (duration - longValue) / 1000);
                    }
                    JSONObject jSONObject4 = f.config;
                    f.endSeconds = jSONObject4 != null ? Integer.valueOf(jSONObject4.getInt("et")) : null;
                    f.updateEnd(true);
                    return;
                case 2:
                    Checks.checkNotNullParameter(f, "this$0");
                    f.adjustStart(true);
                    return;
                case 3:
                    Checks.checkNotNullParameter(f, "this$0");
                    f.adjustStart(false);
                    return;
                case 4:
                    Checks.checkNotNullParameter(f, "this$0");
                    f.adjustEnd(false);
                    return;
                default:
                    Checks.checkNotNullParameter(f, "this$0");
                    f.adjustEnd(true);
                    return;
            }
        } catch (JSONException e) {
            // The JSONException leaves onClick unchecked, because the listener signature cannot
            // declare it.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
