package com.lorretec;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.github.tvbox.osc.base.App;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads images into views: from the memory cache at once, else on its pool through the first
 * handler that takes the uri (local files, or the network with its disk cache).
 */
public class ImageLoader {

    public enum LoadedFrom {
        MEMORY,
        DISK,
        NETWORK
    }

    private static volatile ImageLoader instance;

    public final Context context;
    public boolean debugging;
    public final MemoryCacheStore cache;
    public final List<ImageRequestHandler> handlers;
    public final PriorityThreadPool executor = new PriorityThreadPool();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The pending action of each view, so a view that is reused drops its older load. */
    public final Map<ImageView, ImageAction<ImageView>> targets = new WeakHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger();

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext();
        // A seventh of the heap for decoded images.
        cache = new MemoryCacheStore((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 7));
        handlers = Arrays.asList(new ExifFileRequestHandler(this.context),
                new NetworkRequestHandler(new OkHttpDownloader(this.context)));
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(App.getInstance());
                }
            }
        }
        return instance;
    }

    /** A null path loads nothing: the view just shows the placeholder. */
    public ImageRequest load(String path) {
        return new ImageRequest(this, path == null ? null : Uri.parse(path));
    }

    public void cancelRequest(ImageView view) {
        ImageAction<ImageView> action = targets.remove(view);
        if (action != null) {
            action.cancel();
        }
    }

    public void enqueue(ImageAction<ImageView> action) {
        targets.put(action.target.get(), action);
        executor.submit(new PriorityTask(action, PriorityTask.NORMAL, sequence.incrementAndGet()));
    }

    /** On the main thread: the image (or the failure, when bitmap is null) of a finished job. */
    public void complete(ImageAction<ImageView> action, Bitmap bitmap, LoadedFrom loadedFrom, Exception error) {
        if (bitmap != null) {
            cache.set(action.key, bitmap);
        }
        if (action.cancelled) {
            return;
        }
        ImageView view = action.target.get();
        if (view != null && targets.get(view) == action) {
            targets.remove(view);
        }
        if (bitmap != null) {
            action.onBitmapLoaded(bitmap, loadedFrom);
        } else {
            action.onLoadFailed(error);
        }
    }
}
