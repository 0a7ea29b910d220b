package com.lorretec;

import android.content.Context;
import android.view.View;

/**
 * The dimmed layer behind a popup, painted with the popup's background drawable.
 */
public class BackgroundFillView extends View {
    public razerdp.basepopup.BasePopupHelper popupConfig;

    public BackgroundFillView(Context context) {
        super(context);
    }
}
