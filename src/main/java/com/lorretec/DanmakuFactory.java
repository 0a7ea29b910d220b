/*
 * Builds danmaku objects by type while keeping their shared timing state in step with the display
 * size. Each createDanmaku call first feeds the frame size and aspect ratio to updateDimensions,
 * which recomputes minBufferMs. On a change, the shared scrolling AnimationState and the
 * resolution scaler are refreshed, and updateBufferDuration recomputes maxBufferMs from the
 * longest known duration. Types 1 and 6 share bandwidthBuffer, types 4 and 5 share fastBuffer, and
 * type 7 shares the scaler.
 */
package com.lorretec;

public class DanmakuFactory {


    /**
     * Holds the longest duration seen through updateLongBuffer, and stays null until the first
     * call.
     */
    public AnimationState maxBuffer;
    public AnimationState fastBuffer;


    public SpecialDanmaku.ScaleInfo scaler = null;

    public float aspectRatio = 1.0f;
    public AnimationState bandwidthBuffer;
    public int lastWidth = 0;
    public int lastHeight = 0;
    public long minBufferMs = 3800;
    /**
     * Recomputed by updateBufferDuration as the largest of the three buffers' lastTime values,
     * never below 3800 or minBufferMs.
     */
    public long maxBufferMs = 4000;

    /**
     * Returns null for a null config or an unmapped type. Types 1, 4, 5, 6 and 7 produce
     * danmaku.
     */
    public Danmaku createDanmaku(int type, DanmakuConfig config) {
        float currentWidth;
        Danmaku danmaku;

        if (config == null) {
            return null;
        }

        FrameInfo frame = config.frame;
        float f = frame.width;
        float f2 = frame.height;
        float f3 = this.aspectRatio;
        float f4 = config.durationFactor;
        // The previous dimensions are read before updateDimensions overwrites them, because the
        // deltas below need the old size.
        int i2 = this.lastWidth;
        int i3 = this.lastHeight;
        boolean updateDimensions = this.updateDimensions(f, f2, f3);
        if (this.bandwidthBuffer == null) {
            AnimationState created = new AnimationState(this.minBufferMs);
            this.bandwidthBuffer = created;
            float f5 = created.scale;
            // The new state takes the config's duration factor as its scale, with lastTime set to
            // the factor times startTime.
            if (f5 != f4) {
                created.scale = f4;
                created.lastTime = (long) (f4 * created.startTime);
            }
        } else if (updateDimensions) {
            long j = this.minBufferMs;
            AnimationState existing = this.bandwidthBuffer;
            // After a size change the shared state restarts from the new minBufferMs: with
            // minBufferMs 7600 and scale 1.5, lastTime becomes 11400.
            existing.startTime = j;
            existing.lastTime = (long) (existing.scale * ((float) j));
        }

        if (this.fastBuffer == null) {
            this.fastBuffer = new AnimationState(3800);
        }

        float deltaW = 1;
        float deltaH = 1;
        if (updateDimensions && (currentWidth = f) > 0) {

            this.updateBufferDuration();

            // Deltas are new size over old: 1920x1080 after 1280x720 gives 1.5 and 1.5. With no
            // earlier size they stay 1.
            if (i2 > 0 && i3 > 0) {
                deltaW = (currentWidth) / i2;
                deltaH = (f2) / i3;
            }

            int intW = (int) (f);
            int intH = (int) (f2);
            if (this.scaler == null) {
                this.scaler = new SpecialDanmaku.ScaleInfo(intW, intH, deltaW, deltaH);
            }

            SpecialDanmaku.ScaleInfo resolvedResolutionScaler = this.scaler;
            resolvedResolutionScaler.update(intW, intH, deltaW, deltaH);

            if (f2 > 0) {
                synchronized (this) {
                    SpecialDanmaku.ScaleInfo resolvedResolutionScaler2 = this.scaler;
                    if (resolvedResolutionScaler2 != null) {
                        resolvedResolutionScaler2.update(intW, intH, deltaW, deltaH);
                    }
                }
            }
        }
        switch (type) {
            case 4:
                danmaku = new FBDanmaku(this.fastBuffer);
                break;
            case 6:
                danmaku = new L2RDanmaku(this.bandwidthBuffer);
                break;
            case 5:
                danmaku = new FTDanmaku(this.fastBuffer);
                break;
            case 7:
                SpecialDanmaku special = new SpecialDanmaku();
                int intW = (int) (f);
                int intH = (int) (f2);
                SpecialDanmaku.ScaleInfo resolvedResolutionScaler4 = this.scaler;
                if (resolvedResolutionScaler4 == null) {
                    this.scaler = new SpecialDanmaku.ScaleInfo(intW, intH, deltaW, deltaH);
                }

                // Unless the size changed during this call, the deltas passed here are 1.
                this.scaler.update(intW, intH, deltaW, deltaH);
                SpecialDanmaku.ScaleInfo resolvedResolutionScaler3 = this.scaler;
                special.scaleInfo = resolvedResolutionScaler3;
                special.ratio = resolvedResolutionScaler3.ratio;
                danmaku = special;
                break;
            case 1:
                danmaku = new R2LDanmaku(this.bandwidthBuffer);
                break;
            default:
                danmaku = null;
        }
        return danmaku;
    }

    public void updateBufferDuration() {
        long j3;
        AnimationState bandwidth = this.bandwidthBuffer;
        long j = bandwidth == null ? 0L : bandwidth.lastTime;
        AnimationState fast = this.fastBuffer;

        long fastValue = (fast == null ? 0L : fast.lastTime);

        if (this.maxBuffer != null) {
            j3 = this.maxBuffer.lastTime;
        } else {
            j3 = 0L;
        }

        // Example: bandwidth 11400, fast 3800 and no maxBuffer give 11400. If all three are 0 the
        // result is 3800, or minBufferMs if that is larger.
        long j2 = Math.max(j, fastValue);
        this.maxBufferMs = Math.max(j2, j3);

        long j4 = (long) 3800;
        if (this.maxBufferMs < j4) {
            this.maxBufferMs = j4;
        }
        this.maxBufferMs = Math.max(this.minBufferMs, this.maxBufferMs);

    }


    public final void updateLongBuffer(Danmaku danmaku) {
        AnimationState animationState = danmaku.duration;
        // The first call adopts the danmaku's duration even if it is null. Later calls replace it
        // only with a strictly longer lastTime.
        if (maxBuffer == null || (animationState != null && animationState.lastTime > this.maxBuffer.lastTime)) {
            maxBuffer = danmaku.duration;
            updateBufferDuration();
        }
    }


    public boolean updateDimensions(float f, float f2, float f3) {
        boolean needsChange;
        needsChange = false;
        // Width and height are compared after truncation to int, so fractional changes alone do
        // not count.
        if (this.lastWidth != ((int) f) || this.lastHeight != ((int) f2) || this.aspectRatio != f3) {
            // 3800 is scaled by width times ratio over 682 and clamped to 4000..9000. Width 1364
            // at ratio 1 gives 7600, and width 682 gives 3800, which is raised to 4000.
            this.minBufferMs = Math.max(4000, Math.min(9000, (long) (((float) 3800) * ((f * f3) / 682.0f))));
            this.lastWidth = (int) f;
            this.lastHeight = (int) f2;
            this.aspectRatio = f3;
            needsChange = true;
        }
        return needsChange;
    }


}
