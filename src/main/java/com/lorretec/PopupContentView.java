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
 * Full-screen popup container. It registers itself in the config's OooO0o0 map only when it draws
 * its own background, and it unregisters on detach. It may hold a blur view and a background
 * holder.
 */
public class PopupContentView extends FrameLayout implements PopupEventObserver {
    public RectF contentRect;
    public razerdp.basepopup.OooO00o popupConfig;
    public BlurImageView blurImageView;
    public ContentHolder contentHolder;
    public int[] location = null;

    /**
     * A null config leaves a transparent, clickable view with no children. The blur view is added
     * before the background view, so the background draws above the blur, because later
     * FrameLayout children draw on top.
     */
    public PopupContentView(Context context, razerdp.basepopup.OooO00o config) {
        super(context);
        this.location = null;
        this.popupConfig = config;
        setClickable(true);
        this.location = null;
        this.contentRect = new RectF();
        setLayoutAnimation(null);
        if (config == null) {
            setBackgroundColor(0);
            return;
        }
        if (!config.OooOOo) {
            // Stay transparent when another popup of the same activity already shows a background
            boolean otherBackgroundShown = false;
            BasePopupWindow window = config.OooO0Oo;
            if (window != null) {
                Activity activity = window.OooO0oO;
                LinkedList<razerdp.basepopup.OooO0OO> popups = null;
                HashMap<String, LinkedList<razerdp.basepopup.OooO0OO>> popupMap = razerdp.basepopup.OooO0OO.OooO0O0.OooO00o;
                if (popupMap != null && !popupMap.isEmpty()) {
                    // The popup list is keyed by String.valueOf(activity), so a null activity is
                    // looked up under "null".
                    popups = popupMap.get(String.valueOf(activity));
                }
                razerdp.basepopup.OooO00o firstConfig;
                // The scan is skipped only when the list holds exactly one popup whose config has
                // bit 2 set in OooO0o. Otherwise the scan stops at the first listed popup with a
                // visible background.
                if (popups != null && !popups.isEmpty() && (popups.size() != 1
                        || (firstConfig = popups.get(0).OooO0o) == null
                        || (firstConfig.OooO0o & 2) == 0)) {
                    for (razerdp.basepopup.OooO0OO popup : popups) {
                        razerdp.basepopup.OooO00o otherConfig = popup.OooO0o;
                        if (otherConfig != null) {
                            Drawable background = otherConfig.OooOoo;
                            // A ColorDrawable counts only with a non-zero color and an alpha above
                            // 0. Any other non-null drawable always counts.
                            if (background instanceof ColorDrawable
                                    ? ((ColorDrawable) background).getColor() != 0 && otherConfig.OooOoo.getAlpha() > 0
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
        // OooO0o0. onDetachedFromWindow removes the entry again.
        config.OooO0o0.put(this, this);
        if (config.OooO()) {
            this.blurImageView = new BlurImageView(context);
            addViewInLayout(this.blurImageView, -1, generateDefaultLayoutParams());
        }
        // contentHolder stays null when the drawable fails this check. Later steps test for null
        // before using it.
        if (!BackgroundUtils.isBackgroundInvalid(config.OooOoo)) {
            BackgroundFillView backgroundView = new BackgroundFillView(context);
            if (BackgroundUtils.isBackgroundInvalid(config.OooOoo)) {
                backgroundView.setVisibility(View.GONE);
            } else {
                backgroundView.popupConfig = config;
                backgroundView.setVisibility(View.VISIBLE);
                backgroundView.setBackground(config.OooOoo);
            }
            this.contentHolder = new ContentHolder(backgroundView, config);
        }
        ContentHolder contentHolder2 = this.contentHolder;
        if (!(contentHolder2 == null || contentHolder2.view == null)) {
            addViewInLayoutSafe(this, contentHolder2.view, -1, generateDefaultLayoutParams());
        }
    }

    /**
     * Static pass-through to addViewInLayout, which adds the child without requesting a new layout
     * pass.
     */
    public static boolean addViewInLayoutSafe(PopupContentView popupContentView, View view, int i, ViewGroup.LayoutParams layoutParams) {
        return popupContentView.addViewInLayout(view, i, layoutParams);
    }

    @Override
    public void handleMessage(Message message) {
        // what 1 starts the show animation OooOOOO, and what 2 starts the dismiss animation
        // OooOOOo. Each runs only when OooOO0 has bit 128 and the view is a BackgroundFillView or
        // has no animation attached.
        if (message.what == 1) {
            ContentHolder contentHolder2 = this.contentHolder;
            if (contentHolder2 != null) {
                if (contentHolder2.config != null && (contentHolder2.config.OooOO0 & 128) != 0 && contentHolder2.view != null) {
                    if ((contentHolder2.view instanceof BackgroundFillView) || contentHolder2.view.getAnimation() == null) {
                        razerdp.basepopup.OooO00o holderConfig = contentHolder2.config;
                        if (holderConfig.OooOOOO != null) {
                            // With bit 16777216 set and a positive OooOOoo, the duration becomes
                            // OooOOoo + 50 ms (300 gives 350). This happens only if OooOOo0 is set
                            // or the duration is 0.
                            if ((holderConfig.OooOO0 & 16777216) != 0 && holderConfig.OooOOoo > 0 && (contentHolder2.config.OooOOo0 || contentHolder2.config.OooOOOO.getDuration() == 0)) {
                                contentHolder2.config.OooOOOO.setDuration(contentHolder2.config.OooOOoo + 50);
                            }
                            contentHolder2.view.startAnimation(contentHolder2.config.OooOOOO);
                        }
                    }
                }
            }
        } else if (message.what == 2) {
            // arg1 == 1 selects a timed fade of the blur. Any other value drops the blur alpha to
            // 0 at once.
            long dismissDelay = message.arg1 == 1 ? -2L : 0L;
            BlurImageView blurImageView2 = this.blurImageView;
            if (blurImageView2 != null) {
                blurImageView2.OooO0oO = false;
                LogHelper.log(1, "BlurImageView", "dismiss\u6a21\u7ccaimageview alpha\u52a8\u753b");
                if (dismissDelay > 0L) {
                    blurImageView2.OooO0oO(dismissDelay);
                } else if (dismissDelay == -2L) {
                    BlurConfig blurConfig = blurImageView2.OooO0o0;
                    // The default is 500 ms, used when there is no blur config or its
                    // dismissDuration is negative. A dismissDuration of 0 is kept as 0.
                    long duration = 500L;
                    if (blurConfig != null) {
                        long configured = blurConfig.dismissDuration;
                        if (configured >= 0L) {
                            duration = configured;
                        }
                    }
                    blurImageView2.OooO0oO(duration);
                } else {
                    blurImageView2.setImageAlpha(0);
                }
            }
            ContentHolder contentHolder3 = this.contentHolder;
            if (contentHolder3 != null) {
                if (contentHolder3.config != null && (contentHolder3.config.OooOO0 & 128) != 0 && contentHolder3.view != null) {
                    if ((contentHolder3.view instanceof BackgroundFillView) || contentHolder3.view.getAnimation() == null) {
                        razerdp.basepopup.OooO00o holderConfig3 = contentHolder3.config;
                        if (holderConfig3.OooOOOo != null) {
                            // Unlike the show path, any non-positive dismiss duration is replaced
                            // here, not just 0.
                            if ((holderConfig3.OooOO0 & 16777216) != 0 && holderConfig3.OooOo00 > 0 && (contentHolder3.config.OooOOo0 || contentHolder3.config.OooOOOo.getDuration() <= 0)) {
                                contentHolder3.config.OooOOOo.setDuration(contentHolder3.config.OooOo00 + 50);
                            }
                            contentHolder3.view.startAnimation(contentHolder3.config.OooOOOo);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        razerdp.basepopup.OooO00o currentConfig = this.popupConfig;
        if (currentConfig != null) {
            if (!currentConfig.OooOO0()) {
                // The shifted event is also the one passed to super below, so children receive the
                // offset coordinates too.
                motionEvent.offsetLocation(0.0f, (float) ViewUtils.getStatusBarHeight());
            }
            // The config is notified before super runs, so it sees every event even when a child
            // consumes it. contentRect holds the last layout bounds.
            this.popupConfig.OooO0OO(motionEvent, this.contentRect.contains(motionEvent.getRawX(), motionEvent.getRawY()), isPressed());
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Teardown order: drop the children, clear the background view's config reference, release
        // the blur view, then unregister from the config's map. Once the fields are null, a
        // repeated detach only repeats super and removeAllViews.
        removeAllViews();
        if (this.contentHolder != null) {
            if (this.contentHolder.view instanceof BackgroundFillView) {
                ((BackgroundFillView) this.contentHolder.view).popupConfig = null;
                this.contentHolder.view = null;
            } else {
                this.contentHolder.view = null;
            }
            this.contentHolder = null;
        }
        if (this.blurImageView != null) {
            this.blurImageView.OooO0O0();
            this.blurImageView = null;
        }
        razerdp.basepopup.OooO00o currentConfig = this.popupConfig;
        if (currentConfig != null) {
            currentConfig.OooO0o0.remove(this);
            this.popupConfig = null;
        }
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        // The screen location is taken once per instance, because location stays non-null
        // afterwards. Later moves do not reposition the blur image.
        if (this.location == null && this.popupConfig != null && this.popupConfig.OooO() && this.blurImageView != null) {
            int[] iArr = new int[2];
            this.location = iArr;
            getLocationOnScreen(iArr);
            this.blurImageView.OooOO0o = this.location[0];
            this.blurImageView.OooOOO0 = this.location[1];
            this.blurImageView.OooO00o(this.popupConfig.OooOoo0, false);
        }
        // Updated on every layout, unlike the one-time blur location above.
        this.contentRect.set((float) i, (float) i2, (float) i3, (float) i4);
        super.onLayout(z, i, i2, i3, i4);
    }

    @Override
    public FrameLayout.LayoutParams generateDefaultLayoutParams() {
        // -1 is MATCH_PARENT, so every child fills the popup in both directions.
        return new FrameLayout.LayoutParams(-1, -1);
    }

    /**
     * Pairs a child view with its config. Both references are dropped when the popup detaches.
     */
    public final class ContentHolder {
        public View view;
        public razerdp.basepopup.OooO00o config;

        public ContentHolder(View view2, razerdp.basepopup.OooO00o config2) {
            this.view = view2;
            this.config = config2;
        }
    }
}
