/*
 * A Runnable bound to a PlayFragment that hides its overlay, indicator and hint views when run.
 */
package com.lorretec;

public final class HideViewsRunnable implements Runnable {
   public final int variant;
   public final PlayFragment holder;

   public HideViewsRunnable(PlayFragment holder, int variant) {
      this.variant = variant;
      this.holder = holder;
   }

   @Override
   public final void run() {
      int mode = this.variant;
      PlayFragment target = this.holder;
      // Both branches set the same three views to GONE (8), so variant does not change the
      // outcome.
      switch(mode) {
      case 0:
         target.overlayView.setVisibility(8);
         target.indicatorView.setVisibility(8);
         target.hintView.setVisibility(8);
         return;
      default:
         target.overlayView.setVisibility(8);
         target.indicatorView.setVisibility(8);
         target.hintView.setVisibility(8);
      }
   }
}
