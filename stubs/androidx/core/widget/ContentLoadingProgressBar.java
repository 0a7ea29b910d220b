// Stand-in for androidx.core's ContentLoadingProgressBar, whose steps the app's ProgressBarTask calls: shows only after a short wait, and once shown stays a moment.
package androidx.core.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.lorretec.ProgressBarTask;

public class ContentLoadingProgressBar extends ProgressBar {
    /** Work that ends sooner than this never shows the bar; a shown bar stays at least this long. */
    private static final long MIN_DELAY = 500;
    private long shownAt = -1;
    private boolean dismissed = true;
    private final Runnable delayedHide = new ProgressBarTask(this, 0);
    private final Runnable delayedShow = new ProgressBarTask(this, 1);

    public ContentLoadingProgressBar(Context context) {
        this(context, null);
    }

    public ContentLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void show() {
        post(new ProgressBarTask(this, 3));
    }

    public void hide() {
        post(new ProgressBarTask(this, 2));
    }

    /** The wait after hide() is over. */
    public static void delayedHide(ContentLoadingProgressBar bar) {
        bar.shownAt = -1;
        bar.setVisibility(GONE);
    }

    /** The wait after show() is over: shows unless hidden meanwhile. */
    public static void delayedShow(ContentLoadingProgressBar bar) {
        if (!bar.dismissed) {
            bar.shownAt = SystemClock.uptimeMillis();
            bar.setVisibility(VISIBLE);
        }
    }

    /** hide() on the main thread. */
    public static void hideOnUiThread(ContentLoadingProgressBar bar) {
        bar.dismissed = true;
        bar.removeCallbacks(bar.delayedShow);
        long shownFor = SystemClock.uptimeMillis() - bar.shownAt;
        bar.removeCallbacks(bar.delayedHide);
        if (bar.shownAt == -1 || shownFor >= MIN_DELAY) {
            bar.setVisibility(GONE);
        } else {
            bar.postDelayed(bar.delayedHide, MIN_DELAY - shownFor);
        }
    }

    /** show() on the main thread. */
    public static void showOnUiThread(ContentLoadingProgressBar bar) {
        bar.dismissed = false;
        bar.removeCallbacks(bar.delayedHide);
        if (bar.shownAt == -1) {
            bar.removeCallbacks(bar.delayedShow);
            bar.postDelayed(bar.delayedShow, MIN_DELAY);
        }
    }
}
