package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static class Outcome implements ImageCallback {
        volatile String result;

        @Override
        public void onSuccess() {
            result = "ok";
        }

        @Override
        public void onError(Exception e) {
            result = "error";
        }
    }

    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Loads into a new view and lets the main thread run until the callback has heard. */
    private ImageView load(ImageRequest request, Outcome outcome) throws InterruptedException {
        ImageView view = new ImageView(context);
        request.into(view, outcome);
        long end = System.currentTimeMillis() + 10000;
        while (outcome.result == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        return view;
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void posterLoadsThroughMemoryAndDiskCachesAndABadUrlShowsTheError() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        solid(40, 20, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, png);
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/poster.png", exchange -> {
            hits.incrementAndGet();
            exchange.getResponseHeaders().add("Cache-Control", "max-age=600");
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/poster.png";
        ImageLoader loader = ImageLoader.getInstance();
        try {
            Outcome first = new Outcome();
            ImageView view = load(loader.load(url).transform(new RoundTransformation("pos=0")), first);
            assertEquals("ok", first.result);
            assertEquals(Color.RED, shown(view).getPixel(20, 10));

            // Another transformation misses the memory cache but not the disk cache.
            Outcome second = new Outcome();
            assertEquals(40, shown(load(loader.load(url).transform(new RoundTransformation("pos=1")), second)).getWidth());
            assertEquals(1, hits.get());

            // The same key is shown from memory before into() returns.
            Outcome third = new Outcome();
            ImageView again = new ImageView(context);
            loader.load(url).transform(new RoundTransformation("pos=0")).into(again, third);
            assertEquals("ok", third.result);
            assertSame(shown(view), shown(again));

            Outcome failed = new Outcome();
            ImageView broken = load(loader.load(url.replace("poster", "missing")).error(android.R.drawable.ic_delete), failed);
            assertEquals("error", failed.result);
            assertEquals(context.getDrawable(android.R.drawable.ic_delete).getConstantState(), broken.getDrawable().getConstantState());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void fileJpegIsTurnedByItsExifAndRounded() throws Exception {
        File jpeg = new File(context.getCacheDir(), "photo.jpg");
        try (OutputStream out = new FileOutputStream(jpeg)) {
            solid(40, 20, Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        RoundTransformation round = new RoundTransformation("photo");
        round.setCornerRadius(8, 0);
        Outcome outcome = new Outcome();
        Bitmap bitmap = shown(load(ImageLoader.getInstance().load("file://" + jpeg.getPath()).transform(round), outcome));
        assertEquals("ok", outcome.result);
        assertEquals(20, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        int middle = bitmap.getPixel(10, 20);
        assertEquals(255, Color.alpha(middle));
        assertTrue(Color.blue(middle) > 200 && Color.red(middle) < 50);
    }
}
