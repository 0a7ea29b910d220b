/*
 * These Robolectric tests use native graphics. Before each test they launch the app's start
 * screen, then add widgets to its content frame and check how those widgets behave. Time moves
 * forward only when a test idles the main looper, so each assertion depends on which idle calls
 * came before it. One test covers the blurred popup from showing to closing. Others cover how the
 * vlayout manager maps positions to helpers and tracks views appearing, the spinner, the
 * watermark's timed removal, the progress ring's drawn arc and click handling in the multi-type
 * adapter.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.github.tvbox.osc.StartScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/** The shared UI pieces on the launcher screen: popup, vlayout helpers, spinner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedUiTest {
    /**
     * Each test gets a new activity from start(), and each test view is attached to its
     * android.R.id.content frame.
     */
    private Activity activity;

    @Before
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager resolves the app's own launch intent, so whichever activity it names
        // is the one started.
        activity = StartScreen.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /**
     * Views added to this frame are measured and laid out in the activity's window once the looper
     * idles.
     */
    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void popupBlursSlidesInAndClosesOnOutsideTap() {
        // A sharp white edge on the screen, to see the blur soften it
        View white = new View(activity);
        white.setBackgroundColor(Color.WHITE);
        // The strip is 100 px wide and full height, so its right edge at x = 100 is a sharp step
        // for the blur to soften.
        content().addView(white, new FrameLayout.LayoutParams(100, -1));
        TextView text = new TextView(activity);
        text.setText("更多");
        BasePopupWindow popup = new BasePopupWindow(activity);
        popup.setContentView(text);
        popup.setBlurBackgroundEnable(true);
        // slideIn is kept so the test can check that it is the very animation running on the
        // content view.
        Animation slideIn = TranslationConfig.FROM_RIGHT.buildAnimation(false);
        popup.setShowAnimation(slideIn);
        popup.setDismissAnimation(TranslationConfig.TO_RIGHT.buildAnimation(false));
        popup.showPopupWindow();
        // The text's parent is the popup's layer, which holds both the mask holder and the blur
        // image view.
        PopupContentView layer = (PopupContentView) text.getParent();
        // The dim layer fades in for the popup's 300 ms plus 50
        assertSame(popup.helper.maskViewShowAnimation, layer.contentHolder.view.getAnimation());
        assertEquals(350, popup.helper.maskViewShowAnimation.getDuration());
        assertSame(slideIn, text.getAnimation());
        // Idling runs the posted show work, after which the blur image view holds a
        // BitmapDrawable.
        ShadowLooper.idleMainLooper();

        Bitmap blurred = ((BitmapDrawable) layer.blurImageView.getDrawable()).getBitmap();
        // Sampling at x = 100 / 4 expects the blurred bitmap at a quarter of screen scale, so the
        // strip's edge lands at 25. A red value strictly between 0 and 255 shows a softened edge
        // rather than pure white or none.
        int edge = Color.red(blurred.getPixel(100 / 4, blurred.getHeight() / 2));
        assertTrue("blurred edge " + edge, edge > 0 && edge < 255);
        // The content enters from one own width to the right
        Animation fresh = TranslationConfig.FROM_RIGHT.buildAnimation(false);
        // The animation is initialised as a 200 x 50 view in an 800 x 600 parent. One own width to
        // the right therefore means an x translation of 200 at time 0.
        fresh.initialize(200, 50, 800, 600);
        fresh.setStartTime(0);
        Transformation start = new Transformation();
        fresh.getTransformation(0, start);
        float[] values = new float[9];
        start.getMatrix().getValues(values);
        assertEquals(200, values[Matrix.MTRANS_X], 0.5f);

        long now = SystemClock.uptimeMillis();
        // A down and an up at (2, 2) on the layer, a point this test treats as outside the popup
        // content, are expected to dismiss it at once.
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 2, 2, 0));
        assertTrue(!popup.isShowing());
        // 400 ms covers the 350 ms mask animation. After it the layer must be detached, its blur
        // view released and the popup queue empty.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertNull(layer.getParent());
        assertNull(layer.blurImageView);
        assertTrue(razerdp.basepopup.WindowManagerProxy.PopupWindowQueueManager.queueMap.isEmpty());
    }

    @Test
    public void vlayoutFindsRangesAndTracksViewsAppearing() {
        RecyclerView list = new RecyclerView(activity);
        VirtualLayoutManager manager = new VirtualLayoutManager(activity);
        ZeroOffsetLayoutHelper head = new ZeroOffsetLayoutHelper() {
        };
        ZeroOffsetLayoutHelper rest = new ZeroOffsetLayoutHelper() {
        };
        // The helpers are laid end to end: head owns positions 0 to 9 and rest owns 10 to 29, so
        // 30, one past the 30 items, finds no helper.
        head.itemCount = 10;
        rest.itemCount = 20;
        manager.setLayoutHelpers(Arrays.asList(head, rest));
        assertSame(head, manager.findLayoutHelperByPosition(9));
        assertSame(rest, manager.findLayoutHelperByPosition(10));
        assertSame(rest, manager.findLayoutHelperByPosition(29));
        assertNull(manager.findLayoutHelperByPosition(30));

        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        content().addView(list, -1, -1);
        ShadowLooper.idleMainLooper();
        List<String> events = new ArrayList<>();
        // The test labels the listener callbacks by what they report: selected is "gone", hovered
        // is "shown", cleared is "leaving" and focused is "coming".
        ViewAppearanceTracker tracker = new ViewAppearanceTracker(manager, new ViewEventListener() {
            public void onViewSelected(View view) {
                events.add("gone " + list.getChildAdapterPosition(view));
            }

            public void onViewHovered(View view) {
                events.add("shown " + list.getChildAdapterPosition(view));
            }

            public void onViewCleared(View view) {
                events.add("leaving " + list.getChildAdapterPosition(view));
            }

            public void onViewFocused(View view) {
                events.add("coming " + list.getChildAdapterPosition(view));
            }
        });
        // There are two passes so a visible view can move on from coming to shown. The assertion
        // needs "coming 0" logged before "shown 0".
        tracker.trackChildren();
        tracker.trackChildren();
        assertTrue(events.toString(), events.indexOf("coming 0") >= 0 && events.indexOf("coming 0") < events.indexOf("shown 0"));
        // Rows are 100 px tall, so scrolling by 150 leaves row 1 half visible. The test expects a
        // "leaving 1" event, the DISAPPEARING state for that row and a layout direction of 1 for a
        // positive scroll.
        View second = list.getChildAt(1);
        events.clear();
        list.scrollBy(0, 150);
        tracker.trackChildren();
        assertEquals(1, manager.getVirtualLayoutDirection());
        assertTrue(events.toString(), events.contains("leaving 1"));
        assertSame(ViewAppearanceTracker.ViewState.DISAPPEARING, tracker.getViewState(second));

        // scrollToPosition takes effect only on the next layout pass, which the idle call runs.
        manager.scrollToPosition(15);
        ShadowLooper.idleMainLooper();
        assertEquals(15, manager.findFirstVisibleItemPosition());
    }

    @Test
    public void spinnerTurnsWhileShown() {
        SpinnerImageView spinner = new SpinnerImageView(activity);
        content().addView(spinner);
        // Two 83 ms periods of idling must turn the spinner at least 60 degrees.
        ShadowLooper.idleMainLooper(83 * 2, TimeUnit.MILLISECONDS);
        float turned = spinner.rotation;
        assertTrue(turned >= 60);
        content().removeView(spinner);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // After the spinner is detached, the test expects exactly one more 30 degree step and no
        // further turning over 500 ms.
        assertEquals(turned + 30, spinner.rotation, 0.1f);
    }

    @Test
    public void watermarkShowsOverHomeThenGoesForGood() throws Exception {
        // The mark is already on screen from launch, found by its tag.
        View mark = content().findViewWithTag("water");
        assertTrue(mark.getBackground() instanceof WaterMarkOverlay.WaterMarkDrawable);
        // After SHOW_MILLIS the mark must be gone, and a removed flag keyed by the name is stored
        // through AppUtils.
        ShadowLooper.idleMainLooper(WaterMarkTask.SHOW_MILLIS, TimeUnit.MILLISECONDS);
        assertNull(content().findViewWithTag("water"));
        assertTrue(AppUtils.get("water_mark_removed_影视", false));
        // Once that flag is set, running the task again must not bring the mark back.
        new WaterMarkTask("影视").run();
        assertNull(content().findViewWithTag("water"));

        // A mark with no text yet draws nothing instead of stepping by a zero width for ever.
        WaterMarkOverlay.getInstance().addWatermark(activity);
        Drawable empty = content().findViewWithTag("water").getBackground();
        empty.setBounds(0, 0, 200, 100);
        // The draw runs on a daemon thread with a 5 s join. A draw that never ends then fails the
        // assertion instead of hanging the run, and it cannot keep the JVM alive.
        Thread draw = new Thread(() -> empty.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888))));
        draw.setDaemon(true);
        draw.start();
        draw.join(5000);
        assertFalse(draw.isAlive());
    }

    @Test
    public void progressRingFillsItsShare() {
        CircleProgressView ring = new CircleProgressView(activity);
        ring.accept(25);
        // Measure specs of 0 are UNSPECIFIED, so the ring picks its own size. The test lays it out
        // as a square of that width.
        ring.measure(0, 0);
        int size = ring.getMeasuredWidth();
        ring.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        ring.draw(new android.graphics.Canvas(bitmap));
        // A quarter from twelve o'clock: the upper right is filled, the upper left not
        assertEquals(Color.WHITE, bitmap.getPixel(size * 3 / 4, size * 3 / 10));
        assertEquals(0, Color.alpha(bitmap.getPixel(size / 4, size * 3 / 10)));
    }

    @Test
    public void multiTypeListBindsEachTypeThroughItsProvider() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        MultiItemAdapter adapter = new MultiItemAdapter(new ArrayList<>(Arrays.asList("me@home", "plain")));
        list.setAdapter(adapter);
        content().addView(list, -1, -1);
        ShadowLooper.idleMainLooper();
        // The item type depends on the content: "me@home" gets 16 and "plain" gets 17.
        assertEquals(Arrays.asList(16, 17), Arrays.asList(adapter.getItemViewType(0), adapter.getItemViewType(1)));
        assertEquals(Arrays.asList("me@home", "plain"), StartScreen.visibleTexts(list));
        // The default click does nothing and the default long click is not consumed
        View row = list.getChildAt(1);
        assertTrue(row.performClick());
        assertTrue(!row.performLongClick());
        int[] clicked = {-1};
        adapter.setOnItemClickListener((a, view, position) -> clicked[0] = position);
        // The rows are rebound after the listener is set, and a click on row 1 must then report
        // position 1.
        adapter.notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        list.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);
    }
}
