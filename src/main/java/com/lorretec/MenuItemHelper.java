/*
 * Static helpers that set a content description or tooltip text on a support menu item and return
 * what the setter returns, so calls can chain; nullable values are passed straight to the setter.
 */
package com.lorretec;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.internal.view.SupportMenuItem;

public final class MenuItemHelper {

    @NonNull
    public static MenuItem applyContentDescription(SupportMenuItem menuItem,
            @Nullable CharSequence contentDescription) {
        return menuItem.setContentDescription(contentDescription);
    }

    @NonNull
    public static MenuItem applyTooltipText(SupportMenuItem menuItem,
            @Nullable CharSequence tooltipText) {
        return menuItem.setTooltipText(tooltipText);
    }
}
