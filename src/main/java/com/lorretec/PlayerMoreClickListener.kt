/*
 * Handles clicks in the player's extra-functions popup, with the mode passed at construction
 * choosing the action. Mode 0 flips the requested orientation between the portrait and landscape
 * groups, and modes 1 to 3 forward the clicked view to the popup's callback. Any other mode
 * toggles the on-screen time display.
 */
package com.lorretec

import android.view.View
import android.widget.TextView
import com.github.tvbox.osc.ui.view.PlayerMoreFucPop

class PlayerMoreClickListener(private val pop: PlayerMoreFucPop, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                // 只处理横竖屏相关的方向，其余方向不做处理
                when (pop.activity.getRequestedOrientation()) {
                    1, 7, 9 -> {
                        // 当前为竖屏，切换为横屏
                        pop.tvOrientation?.setText("选竖屏")
                        pop.activity.setRequestedOrientation(6)
                    }
                    0, 6, 8 -> {
                        // 当前为横屏，切换为竖屏
                        pop.tvOrientation?.setText("选横屏")
                        pop.activity.setRequestedOrientation(7)
                    }
                }
            }
            1 -> {
                pop.clickCallback?.also { it(v as TextView) }
            }
            2 -> {
                pop.clickCallback?.also { it(v as TextView) }
            }
            3 -> {
                pop.clickCallback?.also { it(v as TextView) }
            }
            else -> {
                // tvShowTime's tag holds the state, with 1 meaning shown; a click flips it to 2 or
                // back to 1 and stores the new value as video_show_time.
                val timerShow = pop.tvShowTime?.let { it.getTag() as Int == 1 }
                if(timerShow!!) {
                    pop.tvShowTime?.setTag(2)
                } else {
                    pop.tvShowTime?.setTag(1)
                }
                //设置展示和隐藏
                pop.tvShowTime?.text = if(!timerShow) "屏显开" else "屏显关"
                AppUtils.putBoolean("video_show_time",!timerShow)
            }
        }
    }
}
