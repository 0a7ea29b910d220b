/*
 * Moves each child view of a VirtualLayoutManager through the ViewState cycle, based on where the
 * view sits against the screen height, and reports every change to the listener. Entering
 * APPEARING calls onViewFocused, reaching APPEARED calls onViewHovered, entering DISAPPEARING
 * calls onViewCleared and reaching DISAPPEARED calls onViewSelected. A view not seen before counts
 * as DISAPPEARED. Each trackChildren call advances a view by at most two steps, so settling into
 * APPEARED or DISAPPEARED usually takes more than one call.
 */
package com.lorretec;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.HashMap;

public class ViewAppearanceTracker {
    public VirtualLayoutManager layoutManager;
    public ViewEventListener listener;
    public HashMap<View, ViewState> viewStates;
    /**
     * Stays 0 until the first child is seen, then is read once from the display metrics.
     */
    public int screenHeight;

    public ViewAppearanceTracker(VirtualLayoutManager layoutManager, @NonNull ViewEventListener listener) {
        this.viewStates = new HashMap<>();
        this.listener = listener;
        this.layoutManager = layoutManager;
    }

    public void trackChildren() {
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View childAt = layoutManager.getChildAt(i);
            if (this.screenHeight == 0) {
                this.screenHeight = childAt.getContext().getResources().getDisplayMetrics()
                        .heightPixels;
            }
            // These checks are for a view straddling an edge. With direction 1, an APPEARED view
            // across the top edge starts disappearing and a DISAPPEARED view across the bottom
            // edge starts appearing. The other direction swaps the two edges. Example: with
            // screenHeight 1920, a view spanning -50 to 200 straddles the top edge.
            if (layoutManager.getVirtualLayoutDirection() == 1) {
                if (childAt.getTop() <= 0 && childAt.getBottom() >= 0 && isAppeared(childAt)) {
                    markDisappearing(childAt);
                } else if (childAt.getTop() <= this.screenHeight && childAt.getBottom() >= this.screenHeight && isDisappeared(
                        childAt)) {
                    markAppearing(childAt);
                }
            } else if (childAt.getTop() <= 0 && childAt.getBottom() >= 0 && isDisappeared(childAt)) {
                markAppearing(childAt);
            } else if (childAt.getTop() <= this.screenHeight && childAt.getBottom() >= this.screenHeight && isAppeared(
                    childAt)) {
                markDisappearing(childAt);
            }
            // A fully visible view goes from DISAPPEARED to APPEARING on one call and from
            // APPEARING to APPEARED on the next.
            if (childAt.getTop() >= 0 && childAt.getBottom() <= this.screenHeight) {
                if (isDisappeared(childAt)) {
                    markAppearing(childAt);
                } else if (getViewState(childAt) == ViewState.APPEARING) {
                    if (getViewState(childAt) != ViewState.APPEARED) {
                        this.viewStates.put(childAt, ViewState.APPEARED);
                        if (this.listener != null) {
                            this.listener.onViewHovered(childAt);
                        }
                    }
                }
            } else if (childAt.getBottom() <= 0 || childAt.getTop() >= this.screenHeight) {
                if (isAppeared(childAt)) {
                    markDisappearing(childAt);
                } else if (getViewState(childAt) == ViewState.DISAPPEARING) {
                    if (getViewState(childAt) != ViewState.DISAPPEARED) {
                        this.viewStates.put(childAt, ViewState.DISAPPEARED);
                        if (this.listener != null) {
                            this.listener.onViewSelected(childAt);
                        }
                    }
                }
            }
        }
    }

    /**
     * Looking up an unknown view also stores DISAPPEARED for it, so reads can add entries to the
     * map.
     */
    public final ViewState getViewState(View view) {
        if (!this.viewStates.containsKey(view)) {
            this.viewStates.put(view, ViewState.DISAPPEARED);
            return ViewState.DISAPPEARED;
        }
        return this.viewStates.get(view);
    }

    public final boolean isDisappeared(View view) {
        return getViewState(view) == ViewState.DISAPPEARED;
    }

    public final boolean isAppeared(View view) {
        return getViewState(view) == ViewState.APPEARED;
    }

    /**
     * Repeated calls for a view already in DISAPPEARING do not fire the listener again, and
     * markAppearing below behaves the same way.
     */
    public final void markDisappearing(View view) {
        if (getViewState(view) == ViewState.DISAPPEARING) {
            return;
        }
        this.viewStates.put(view, ViewState.DISAPPEARING);
        if (this.listener != null) {
            this.listener.onViewCleared(view);
        }
    }

    public final void markAppearing(View view) {
        if (getViewState(view) == ViewState.APPEARING) {
            return;
        }
        this.viewStates.put(view, ViewState.APPEARING);
        if (this.listener != null) {
            this.listener.onViewFocused(view);
        }
    }

    public enum ViewState {
        APPEARING,
        APPEARED,
        DISAPPEARING,
        DISAPPEARED;

        ViewState() {
        }
    }
}
