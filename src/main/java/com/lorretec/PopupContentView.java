/*
 * Builds the full-screen layer behind a popup's content and keeps it in step with the popup's
 * config. The constructor decides whether to draw a background at all. It then adds an optional
 * blur view and a background view wrapped in a ContentHolder. handleMessage plays the mask show or
 * dismiss animation and fades the blur. onLayout records the bounds that dispatchTouchEvent later
 * tests each touch against, and places the blur cutout once. onDetachedFromWindow releases the
 * children and the config and undoes the constructor's registration.
 */
package com.lorretec;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.LinkedList;

import razerdp.basepopup.BasePopupWindow;
import razerdp.blur.BlurImageView;

/**
 * Full-screen popup container. It registers itself in the config's eventObserverMap only when it draws
 * its own background, and it unregisters on detach. It may hold a blur view and a background
 * holder.
 */
public class PopupContentView extends FrameLayout implements PopupEventObserver {
    /**
     * Holds the bounds from the most recent onLayout; dispatchTouchEvent tests each touch's raw
     * coordinates against it to tell an inside touch from an outside one.
     */
    public RectF contentRect;
    public razerdp.basepopup.BasePopupHelper popupConfig;
    public BlurImageView blurImageView;
    public ContentHolder contentHolder;
    /**
     * Stays null until the first onLayout with blur enabled fills it with the screen position;
     * once it is non-null, the cutout is not placed again.
     */
    public int[] location = null;

    public PopupContentView(Context context, razerdp.basepopup.BasePopupHelper config) {
        super(context);
        this.location = null;
        this.popupConfig = config;
        setClickable(true);
        this.location = null;
        this.contentRect = new RectF();
        setLayoutAnimation(null);
        // Without a config the view stays transparent, adds no children and registers nowhere;
        // popupConfig is null too, so dispatchTouchEvent only passes touches to the superclass.
        if (config == null) {
            setBackgroundColor(0);
            return;
        }
        // With overlayMask set the scan is skipped and this popup always draws its own background
        // layers.
        if (!config.overlayMask) {
            // Stay transparent when another popup of the same activity already shows a background
            boolean otherBackgroundShown = false;
            BasePopupWindow window = config.popupWindow;
            if (window != null) {
                Activity activity = window.context;
                LinkedList<razerdp.basepopup.WindowManagerProxy> popups = null;
                HashMap<String, LinkedList<razerdp.basepopup.WindowManagerProxy>> popupMap = razerdp.basepopup.WindowManagerProxy.PopupWindowQueueManager.queueMap;
                if (popupMap != null && !popupMap.isEmpty()) {
                    // Popups are grouped per activity under the key String.valueOf(activity); a
                    // null or empty map leaves popups null and skips the scan.
                    popups = popupMap.get(String.valueOf(activity));
                }
                razerdp.basepopup.BasePopupHelper firstConfig;
                // The scan is skipped only when the list holds exactly one popup whose config has
                // bit 2 set in showFlag. Otherwise the scan stops at the first listed popup with a
                // visible background.
                if (popups != null && !popups.isEmpty() && (popups.size() != 1
                        || (firstConfig = popups.get(0).popupHelper) == null
                        || (firstConfig.showFlag & 2) == 0)) {
                    for (razerdp.basepopup.WindowManagerProxy popup : popups) {
                        razerdp.basepopup.BasePopupHelper otherConfig = popup.popupHelper;
                        if (otherConfig != null) {
                            Drawable background = otherConfig.backgroundDrawable;
                            // A ColorDrawable counts as shown only with a non-zero color and alpha
                            // above 0, so a fully transparent color is ignored; any other non-null
                            // drawable counts.
                            if (background instanceof ColorDrawable
                                    ? ((ColorDrawable) background).getColor() != 0 && otherConfig.backgroundDrawable.getAlpha() > 0
                                    : background != null) {
                                otherBackgroundShown = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (otherBackgroundShown) {
                setBackgroundColor(0);
                return;
            }
        }
        // Registration comes after both early returns, so a transparent instance never enters
        // eventObserverMap. onDetachedFromWindow removes the entry again.
        config.eventObserverMap.put(this, this);
        // The blur view is added before the background view, so the background view is drawn above
        // the blur.
        if (config.isAllowToBlur()) {
            this.blurImageView = new BlurImageView(context);
            addViewInLayout(this.blurImageView, -1, generateDefaultLayoutParams());
        }
        // When BackgroundUtils rejects the drawable no ContentHolder is made, so contentHolder
        // stays null and both animation branches in handleMessage do nothing.
        if (!BackgroundUtils.isBackgroundInvalid(config.backgroundDrawable)) {
            BackgroundFillView backgroundView = new BackgroundFillView(context);
            if (BackgroundUtils.isBackgroundInvalid(config.backgroundDrawable)) {
                backgroundView.setVisibility(View.GONE);
            } else {
                backgroundView.popupConfig = config;
                backgroundView.setVisibility(View.VISIBLE);
                backgroundView.setBackground(config.backgroundDrawable);
            }
            this.contentHolder = new ContentHolder(backgroundView, config);
        }
        ContentHolder contentHolder2 = this.contentHolder;
        if (!(contentHolder2 == null || contentHolder2.view == null)) {
            addViewInLayoutSafe(this, contentHolder2.view, -1, generateDefaultLayoutParams());
        }
    }

    /**
     * Static wrapper over ViewGroup.addViewInLayout, which adds the child without requesting a new
     * layout pass.
     */
    public static boolean addViewInLayoutSafe(PopupContentView popupContentView, View view, int index, ViewGroup.LayoutParams layoutParams) {
        return popupContentView.addViewInLayout(view, index, layoutParams);
    }

    @Override
    public void handleMessage(Message message) {
        // what 1 starts the show animation maskViewShowAnimation, and what 2 starts the dismiss
        // animation maskViewDismissAnimation. Each runs only when flag has bit 128 and the view is a BackgroundFillView or
        // has no animation attached.
        if (message.what == 1) {
            ContentHolder contentHolder2 = this.contentHolder;
            if (contentHolder2 != null) {
                if (contentHolder2.config != null && (contentHolder2.config.flag & 128) != 0 && contentHolder2.view != null) {
                    if ((contentHolder2.view instanceof BackgroundFillView) || contentHolder2.view.getAnimation() == null) {
                        razerdp.basepopup.BasePopupHelper holderConfig = contentHolder2.config;
                        if (holderConfig.maskViewShowAnimation != null) {
                            // With bit 16777216 set and a positive showDuration, the duration becomes
                            // showDuration + 50 ms (300 gives 350). This happens only if
                            // overrideMaskDuration is set or the duration is 0.
                            if ((holderConfig.flag & 16777216) != 0 && holderConfig.showDuration > 0 && (contentHolder2.config.overrideMaskDuration || contentHolder2.config.maskViewShowAnimation.getDuration() == 0)) {
                                contentHolder2.config.maskViewShowAnimation.setDuration(contentHolder2.config.showDuration + 50);
                            }
                            contentHolder2.view.startAnimation(contentHolder2.config.maskViewShowAnimation);
                        }
                    }
                }
            }
        } else if (message.what == 2) {
            // Only arg1 == 1 selects -2, the marker for a blur fade lasting the configured dismiss
            // time; any other arg1 gives 0, which hides the blur at once with alpha 0.
            long dismissDelay = message.arg1 == 1 ? -2L : 0L;
            BlurImageView blurImageView2 = this.blurImageView;
            if (blurImageView2 != null) {
                // Cleared before any of the fade branches below runs.
                blurImageView2.isAnimating = false;
                LogHelper.log(1, "BlurImageView", "dismiss\u6a21\u7ccaimageview alpha\u52a8\u753b");
                if (dismissDelay > 0L) {
                    blurImageView2.startBlurOut(dismissDelay);
                } else if (dismissDelay == -2L) {
                    BlurConfig blurConfig = blurImageView2.blurOption;
                    // Falls back to 500 ms when there is no blurOption or its dismissDuration is
                    // negative; for example, dismissDuration -1 gives 500 and 0 gives
                    // startBlurOut(0).
                    long duration = 500L;
                    if (blurConfig != null) {
                        long configured = blurConfig.dismissDuration;
                        if (configured >= 0L) {
                            duration = configured;
                        }
                    }
                    blurImageView2.startBlurOut(duration);
                } else {
                    blurImageView2.setImageAlpha(0);
                }
            }
            // The dismiss mask animation uses the same flag 128 and view checks as the show
            // branch.
            ContentHolder contentHolder3 = this.contentHolder;
            if (contentHolder3 != null) {
                if (contentHolder3.config != null && (contentHolder3.config.flag & 128) != 0 && contentHolder3.view != null) {
                    if ((contentHolder3.view instanceof BackgroundFillView) || contentHolder3.view.getAnimation() == null) {
                        razerdp.basepopup.BasePopupHelper holderConfig3 = contentHolder3.config;
                        if (holderConfig3.maskViewDismissAnimation != null) {
                            // Unlike the show branch, the +50 ms applies when the current duration
                            // is 0 or negative; dismissDuration 200 gives 250.
                            if ((holderConfig3.flag & 16777216) != 0 && holderConfig3.dismissDuration > 0 && (contentHolder3.config.overrideMaskDuration || contentHolder3.config.maskViewDismissAnimation.getDuration() <= 0)) {
                                contentHolder3.config.maskViewDismissAnimation.setDuration(contentHolder3.config.dismissDuration + 50);
                            }
                            contentHolder3.view.startAnimation(contentHolder3.config.maskViewDismissAnimation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        razerdp.basepopup.BasePopupHelper currentConfig = this.popupConfig;
        if (currentConfig != null) {
            // When the popup does not overlay the status bar, the event is shifted down by the
            // status-bar height; the same shifted event then reaches super.dispatchTouchEvent.
            if (!currentConfig.isOverlayStatusbar()) {
                motionEvent.offsetLocation(0.0f, (float) ViewUtils.getStatusBarHeight());
            }
            // The config receives the event, whether it falls inside contentRect, and this view's
            // pressed state.
            this.popupConfig.dispatchOutSideEvent(motionEvent, this.contentRect.contains(motionEvent.getRawX(), motionEvent.getRawY()), isPressed());
        }
        // The superclass result is returned whatever the config does, so forwarding never consumes
        // a touch by itself.
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Children are removed first; then the holder, blur view and config references are
        // dropped, so the detached view keeps none of them.
        removeAllViews();
        if (this.contentHolder != null) {
            // A BackgroundFillView also loses the config link the constructor gave it; in both
            // cases the holder's view is dropped.
            if (this.contentHolder.view instanceof BackgroundFillView) {
                ((BackgroundFillView) this.contentHolder.view).popupConfig = null;
                this.contentHolder.view = null;
            } else {
                this.contentHolder.view = null;
            }
            this.contentHolder = null;
        }
        if (this.blurImageView != null) {
            this.blurImageView.destroy();
            this.blurImageView = null;
        }
        razerdp.basepopup.BasePopupHelper currentConfig = this.popupConfig;
        if (currentConfig != null) {
            // Undoes the constructor's put; a transparent instance was never added.
            currentConfig.eventObserverMap.remove(this);
            this.popupConfig = null;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The cutout is taken once: location is assigned only here and stays non-null, so later
        // layouts skip this block even if the view moves.
        if (this.location == null && this.popupConfig != null && this.popupConfig.isAllowToBlur() && this.blurImageView != null) {
            int[] iArr = new int[2];
            this.location = iArr;
            getLocationOnScreen(iArr);
            this.blurImageView.cutoutX = this.location[0];
            this.blurImageView.cutoutY = this.location[1];
            this.blurImageView.applyBlurOption(this.popupConfig.blurOption, false);
        }
        // Updated on every layout, before the children are laid out.
        this.contentRect.set(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public FrameLayout.LayoutParams generateDefaultLayoutParams() {
        // -1 is MATCH_PARENT, so the blur and background views fill the whole container.
        return new FrameLayout.LayoutParams(-1, -1);
    }

    /**
     * Pairs the background view with the config whose flags and mask animations handleMessage
     * reads; onDetachedFromWindow clears it.
     */
    public final class ContentHolder {
        public View view;
        public razerdp.basepopup.BasePopupHelper config;

        public ContentHolder(View view, razerdp.basepopup.BasePopupHelper config) {
            this.view = view;
            this.config = config;
        }
    }
}
