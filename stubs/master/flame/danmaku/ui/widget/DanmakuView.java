// Stand-in for DanmakuFlameMaster's DanmakuView: a View that runs the app's own danmaku classes (DanmakuHost, RenderHandler, the renderer) under DanmakuView's own method names.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lorretec.ActionRunnable;
import com.lorretec.DanmakuCollection;
import com.lorretec.DanmakuConfig;
import com.lorretec.DanmakuHost;
import com.lorretec.DanmakuList;
import com.lorretec.DanmakuParser;
import com.lorretec.IDanmakuView;
import com.lorretec.FrameRateCallback;
import com.lorretec.RenderHandler;
import com.lorretec.RenderHost;
import com.lorretec.TouchHelper;

public class DanmakuView extends View implements IDanmakuView, RenderHost, RenderHandler.Callback {
    private final TouchHelper touchHelper = new TouchHelper(this);
    public RenderHandler handler;
    private OnDanmakuClickListener clickListener;
    private boolean visible = true;
    private float speed = 1;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Prepares: loads the parser's danmaku with the config; ready once they are in. */
    public void prepare(DanmakuParser parser, DanmakuConfig config) {
        release();
        handler = new RenderHandler(Looper.getMainLooper(), this);
        handler.callback = this;
        handler.speed = speed;
        handler.host = new DanmakuHost(new FrameRateCallback(handler, new ActionRunnable(handler, 19)), config, this);
        handler.host.renderer.setDanmakuVisible(visible);
        handler.isPrepared = true;
        handler.host.load(parser);
    }

    /** Whether the danmaku are loaded. */
    public boolean isPrepared() {
        return handler != null && handler.isReady;
    }

    /** Starts the danmaku at a play position, shown or hidden. */
    public void start(long position, boolean show) {
        if (show) {
            show();
        } else {
            hide();
        }
        if (handler != null) {
            handler.host.seek();
            handler.start(position);
        }
    }

    /** Releases the danmaku: the view draws none until prepared again. */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.host.renderer.release();
            handler.host = null;
            handler = null;
        }
        invalidate();
    }

    public void pause() {
        if (handler != null) {
            handler.pause();
        }
    }

    /** The clock runs at the play speed. */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (handler != null) {
            handler.setSpeed(speed);
        }
    }

    public void show() {
        setDanmakuVisible(true);
    }

    public void hide() {
        setDanmakuVisible(false);
    }

    private void setDanmakuVisible(boolean visible) {
        this.visible = visible;
        if (handler != null) {
            handler.host.setVisible(visible);
        }
    }

    @Override
    public void onReady() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No clearing: the views under it (the video) show through where nothing is drawn.
        if (handler != null) {
            handler.host.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchHelper.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public DanmakuCollection getCurrentVisibleDanmakus() {
        return handler == null ? new DanmakuList(4, false) : handler.host.getVisible();
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public OnDanmakuClickListener getOnDanmakuClickListener() {
        return clickListener;
    }

    /** A tap counts within the touch slop around the finger. */
    @Override
    public float getXOff() {
        return ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public float getYOff() {
        return getXOff();
    }

    @Override
    public int getViewWidth() {
        return getWidth();
    }

    @Override
    public int getViewHeight() {
        return getHeight();
    }
}
