// Stand-in for razerdp BasePopup's shrunk record of a shown popup, and the list of the shown popups of each activity.
package razerdp.basepopup;

import android.view.View;

import java.util.HashMap;
import java.util.LinkedList;

public class OooO0OO {
    /** The settings of the shown popup. */
    public final OooO00o OooO0o;
    /** Its layer in the window. */
    public final View layer;

    public OooO0OO(OooO00o config, View layer) {
        this.OooO0o = config;
        this.layer = layer;
    }

    public static final class OooO0O0 {
        /** The shown popups by String.valueOf(activity), oldest first. */
        public static final HashMap<String, LinkedList<OooO0OO>> OooO00o = new HashMap<>();
    }
}
