// Stand-in for razerdp BasePopup's WindowManagerProxy: the record of a shown popup, and (PopupWindowQueueManager) the list of the shown popups of each activity.
package razerdp.basepopup;

import android.view.View;

import java.util.HashMap;
import java.util.LinkedList;

public class WindowManagerProxy {
    /** The settings of the shown popup. */
    public final BasePopupHelper popupHelper;
    /** Its layer in the window. */
    public final View layer;

    public WindowManagerProxy(BasePopupHelper config, View layer) {
        this.popupHelper = config;
        this.layer = layer;
    }

    public static final class PopupWindowQueueManager {
        /** The shown popups by String.valueOf(activity), oldest first. */
        public static final HashMap<String, LinkedList<WindowManagerProxy>> queueMap = new HashMap<>();
    }
}
