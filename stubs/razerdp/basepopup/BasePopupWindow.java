// Stand-in for razerdp BasePopup's BasePopupWindow: a popup laid as a layer over its activity's window, with a dimmed or blurred background.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.lorretec.BlurConfig;
import com.lorretec.PopupContentView;

import java.util.LinkedList;

public class BasePopupWindow {
    public final Activity context;
    public final BasePopupHelper helper;
    public View contentView;
    public Animation showAnimation;
    public Animation dismissAnimation;
    /** The record in the activity's list while shown. */
    public WindowManagerProxy shown;

    public BasePopupWindow(Context context) {
        this.context = (Activity) context;
        this.helper = new BasePopupHelper(this);
    }

    public void setContentView(View view) {
        this.contentView = view;
    }

    public void setShowAnimation(Animation animation) {
        this.showAnimation = animation;
        helper.showDuration = animation.getDuration();
    }

    public void setDismissAnimation(Animation animation) {
        this.dismissAnimation = animation;
        helper.dismissDuration = animation.getDuration();
    }

    /** Blurs the activity's screen behind the popup. */
    public void setBlurBackgroundEnable(boolean enable) {
        helper.blurOption = enable ? new BlurConfig(context.getWindow().getDecorView()) : null;
    }

    public boolean isShowing() {
        return shown != null;
    }

    public void showPopupWindow() {
        if (shown != null) {
            return;
        }
        // The layer looks at the popups already shown before this one joins their list.
        PopupContentView layer = new PopupContentView(context, helper);
        layer.addView(contentView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        ((ViewGroup) context.getWindow().getDecorView()).addView(layer, -1, -1);
        shown = new WindowManagerProxy(helper, layer);
        WindowManagerProxy.PopupWindowQueueManager.queueMap.computeIfAbsent(String.valueOf(context), key -> new LinkedList<>()).add(shown);
        if (showAnimation != null) {
            contentView.startAnimation(showAnimation);
        }
        helper.notifyObservers(1, 0);
    }

    /** Dismisses: the content plays its dismiss animation, the background and blur fade, then the layer goes. */
    public void dismiss() {
        if (shown == null) {
            return;
        }
        View layer = shown.layer;
        String key = String.valueOf(context);
        LinkedList<WindowManagerProxy> popups = WindowManagerProxy.PopupWindowQueueManager.queueMap.get(key);
        if (popups != null && popups.remove(shown) && popups.isEmpty()) {
            WindowManagerProxy.PopupWindowQueueManager.queueMap.remove(key);
        }
        shown = null;
        helper.notifyObservers(2, 1);
        long delay = 0;
        if (dismissAnimation != null) {
            contentView.startAnimation(dismissAnimation);
            delay = dismissAnimation.getDuration();
        }
        layer.postDelayed(() -> {
            if (layer.getParent() != null) {
                ((ViewGroup) layer.getParent()).removeView(layer);
            }
        }, delay);
    }
}
