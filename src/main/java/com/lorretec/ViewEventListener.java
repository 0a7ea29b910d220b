/*
 * Callbacks for four view events: selected, hovered, cleared and focused.
 */
package com.lorretec;

import android.view.View;

public interface ViewEventListener {
    void onViewSelected(View view);

    void onViewHovered(View view);

    void onViewCleared(View view);

    void onViewFocused(View view);
}
