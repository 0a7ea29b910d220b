package com.lorretec;

public class ScrollTrack extends FixedPositionTracker {
   public ScrollTrack(AnimationState state) {
      super(state);
   }

   @Override
   public float[] getCorners(HardwareAccelerationProvider provider, long time) {
      if (!this.hasBounds()) {
         return null;
      } else {
         float offset = this.computeOffset(provider, time);
         // The buffer is allocated once and reused, so each call overwrites the array returned
         // last time.
         if (this.boundsBuffer == null) {
            this.boundsBuffer = new float[4];
         }

         float[] bounds = this.boundsBuffer;
         bounds[0] = offset;
         bounds[1] = this.endOffset;
         bounds[2] = this.startExtent + offset;
         bounds[3] = this.endExtent + this.endOffset;
         return bounds;
      }
   }

   @Override
   public float getLeft() {
      return this.endOffset;
   }

   @Override
   public float getRight() {
      return this.endOffset + this.endExtent;
   }

   @Override
   public int getType() {
      return 6;
   }

   @Override
   public float getTop() {
      return this.startOffset;
   }

   @Override
   public float getBottom() {
      return this.startOffset + this.startExtent;
   }

   @Override
   public void updateAnimation(HardwareAccelerationProvider provider, float x, float y) {
      if (this.timer != null) {
         long timestamp = this.timer.lastTimestamp;
         long elapsed = timestamp - this.getStartTime();
         // Animation continues only while elapsed time is strictly between 0 and lastTime; any
         // other case stops it.
         if (elapsed > 0L && elapsed < this.animationState.lastTime) {
            this.startOffset = this.computeOffset(provider, timestamp);
            // endOffset takes y only on the first frame of an animation run.
            if (!this.isAnimating()) {
               this.endOffset = y;
               this.setAnimating(true);
            }

            return;
         }
      }

      this.setAnimating(false);
   }

   @Override
   public float computeOffset(HardwareAccelerationProvider provider, long time) {
      time -= this.getStartTime();
      // Once elapsed time reaches lastTime, the offset snaps to the provider's frameTime, which
      // needs the provider to be a FrameInfo. Before that it moves linearly from -startExtent.
      // E.g. elapsed 10, pixelsPerUnit 2, startExtent 50 gives -30.
      return time >= this.animationState.lastTime ? ((FrameInfo)provider).frameTime : (float)time * this.pixelsPerUnit - this.startExtent;
   }
}
