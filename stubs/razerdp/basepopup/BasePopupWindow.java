// Stand-in for razerdp's BasePopupWindow: a PopupWindow around a content view; OooO0OO dismisses it.
package razerdp.basepopup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class BasePopupWindow {
    public final Context context;
    public final PopupWindow window = new PopupWindow();

    public BasePopupWindow(Context context) {
        this.context = context;
    }

    public void setContentView(View view) {
        window.setContentView(view);
    }

    public void OooO0OO() {
        window.dismiss();
    }
}
