/*
 * A danmaku item that moves left to right, reusing R2LDanmaku's state but computing its horizontal
 * position from elapsed time. layout places it from the timer's last timestamp and shows or hides
 * it. getRectAtTime and the edge getters report bounds from the time-based offset or from
 * startOffset, with endOffset as the vertical position.
 */
package com.lorretec;

public class L2RDanmaku extends R2LDanmaku {
   public L2RDanmaku(AnimationState state) {
      super(state);
   }

   @Override
   public float[] getRectAtTime(HardwareAccelerationProvider provider, long time) {
      // Returns null until the item is measured. The bounds buffer is allocated once and reused,
      // so callers get the same array each time.
      if (!this.isMeasured()) {
         return null;
      } else {
         float offset = this.computeOffset(provider, time);
         if (this.boundsBuffer == null) {
            this.boundsBuffer = new float[4];
         }

         float[] bounds = this.boundsBuffer;
         // The array order is left, top, right, bottom.
         bounds[0] = offset;
         bounds[1] = this.endOffset;
         bounds[2] = this.paintWidth + offset;
         bounds[3] = this.paintHeight + this.endOffset;
         return bounds;
      }
   }

   @Override
   public float getLeft() {
      return this.startOffset;
   }

   @Override
   public float getRight() {
      return this.startOffset + this.paintWidth;
   }

   @Override
   public int getType() {
      return 6;
   }

   @Override
   public float getTop() {
      return this.endOffset;
   }

   @Override
   public float getBottom() {
      return this.endOffset + this.paintHeight;
   }

   @Override
   public void layout(HardwareAccelerationProvider provider, float x, float y) {
      if (this.timer != null) {
         long timestamp = this.timer.lastTimestamp;
         long elapsed = timestamp - this.getActualTime();
         // The item is placed only while elapsed time is strictly between 0 and lastTime. Its
         // vertical position is fixed the first time it becomes shown and kept afterwards.
         if (elapsed > 0L && elapsed < this.duration.lastTime) {
            this.startOffset = this.computeOffset(provider, timestamp);
            if (!this.isShown()) {
               this.endOffset = y;
               this.setVisibility(true);
            }

            return;
         }
      }

      // With no timer, or with elapsed time outside that window, the item is hidden.
      this.setVisibility(false);
   }

   @Override
   public float computeOffset(HardwareAccelerationProvider provider, long time) {
      time -= this.getActualTime();
      // Once elapsed time reaches lastTime, the offset snaps to the provider's width (off the
      // right edge), which needs the provider to be a FrameInfo. Before that it moves linearly
      // from -paintWidth.
      // E.g. elapsed 10, pixelsPerUnit 2, startExtent 50 gives -30.
      return time >= this.duration.lastTime ? ((FrameInfo)provider).width : (float)time * this.pixelsPerUnit - this.paintWidth;
   }
}
