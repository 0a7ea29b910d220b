// Stand-in for razerdp's BlurImageView: shows a blurred copy of the screen behind a popup and fades it out on dismiss.
package razerdp.blur;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.lorretec.BlurConfig;

public class BlurImageView extends ImageView {
    /** Downscale of the copy: blurring fewer pixels, and the scaling itself softens. */
    private static final int SCALE = 4;
    /** False once the dismiss fade has begun. */
    public boolean isAnimating = true;
    public BlurConfig blurOption;
    /** Where the popup lies on screen; the copy is cut from there. */
    public int cutoutX;
    public int cutoutY;
    private ValueAnimator fade;

    public BlurImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    /** Copies and blurs the config's view; the popup's own layer is left out of the copy. */
    public void applyBlurOption(BlurConfig config, boolean now) {
        blurOption = config;
        View source = config.blurView;
        View layer = (View) getParent();
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap copy = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(copy);
        canvas.scale(1f / SCALE, 1f / SCALE);
        canvas.translate(-cutoutX, -cutoutY);
        if (layer != null) {
            layer.setVisibility(INVISIBLE);
        }
        source.draw(canvas);
        if (layer != null) {
            layer.setVisibility(VISIBLE);
        }
        int[] pixels = new int[width * height];
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        int radius = Math.max(1, config.radius / SCALE);
        boxBlur(pixels, width, height, radius, 1, width);
        boxBlur(pixels, height, width, radius, width, 1);
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        setImageBitmap(copy);
        setImageAlpha(255);
    }

    /** Averages each pixel with its radius neighbours along one axis (step apart), line by line. */
    private static void boxBlur(int[] pixels, int length, int lines, int radius, int step, int lineStep) {
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[base + i * step];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
                    int c = line[k];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                pixels[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }

    /** Releases the copy. */
    public void destroy() {
        if (fade != null) {
            fade.cancel();
        }
        setImageBitmap(null);
    }

    /** Fades the blur out over the given time. */
    public void startBlurOut(long duration) {
        fade = ValueAnimator.ofInt(getImageAlpha(), 0).setDuration(duration);
        fade.addUpdateListener(animation -> setImageAlpha((Integer) animation.getAnimatedValue()));
        fade.start();
    }
}
