// Stand-in for razerdp BasePopup's BasePopupHelper: one popup's background, blur and animation settings, and the observers of its show and dismiss.
package razerdp.basepopup;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.lorretec.BlurConfig;
import com.lorretec.PopupEventObserver;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class BasePopupHelper {
    /** The popup these settings belong to. */
    public final BasePopupWindow popupWindow;
    /** The background layers that follow the popup's show (what 1) and dismiss (what 2). */
    public final WeakHashMap<Object, PopupEventObserver> eventObserverMap = new WeakHashMap<>();
    /** Flags that the other popups of the activity read; bit 2 lets them keep their background. */
    public int showFlag;
    /** Flags: 128 animates the background with the popup, 16777216 gives it the popup's timing. */
    public int flag = 128 | 16777216;
    /** The background's own show and dismiss animations; at 0 ms they take the popup's timing. */
    public Animation maskViewShowAnimation = new AlphaAnimation(0f, 1f);
    public Animation maskViewDismissAnimation = new AlphaAnimation(1f, 0f);
    /** The popup's timing always wins over the background's own. */
    public boolean overrideMaskDuration;
    /** Shows its background even while another popup of the activity shows one. */
    public boolean overlayMask;
    /** Durations of the popup's show and dismiss animations. */
    public long showDuration;
    public long dismissDuration;
    /** What is blurred behind the popup; null for no blur. */
    public BlurConfig blurOption;
    public Drawable backgroundDrawable = new ColorDrawable(0x99000000);

    public BasePopupHelper(BasePopupWindow window) {
        this.popupWindow = window;
    }

    public boolean isAllowToBlur() {
        return blurOption != null;
    }

    /** The layer lies over the whole window, status bar included, so touches need no shift. */
    public boolean isOverlayStatusbar() {
        return true;
    }

    /** Every touch on the layer: one that ends outside the popup's content closes it. */
    public void dispatchOutSideEvent(MotionEvent event, boolean insideLayer, boolean pressed) {
        View content = popupWindow.contentView;
        if (event.getAction() != MotionEvent.ACTION_UP || content == null) {
            return;
        }
        Rect bounds = new Rect();
        content.getGlobalVisibleRect(bounds);
        if (!bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
            popupWindow.dismiss();
        }
    }

    void notifyObservers(int what, int arg1) {
        for (PopupEventObserver observer : new ArrayList<>(eventObserverMap.values())) {
            observer.handleMessage(Message.obtain(null, what, arg1, 0));
        }
    }
}
