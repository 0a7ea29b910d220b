/*
 * Loads images into an ImageView under Robolectric with native graphics, from a local HTTP server
 * and from a file. The server serves a red 40x20 PNG and counts its requests, so the tests can see
 * which loads reached the network. The load helper clears the shared outcome field, calls into
 * with the shared callback, then pumps the main looper until the callback fires. Each test then
 * reads the pixels and size of the bitmap the view ends up showing.
 */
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
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Volatile so that the polling loop in load sees a write made on any thread.
     */
    private volatile String outcome;
    /**
     * Records only which branch ran; the exception passed to onError is dropped.
     */
    private final ImageCallback callback = new ImageCallback() {
        public void onSuccess() {
            outcome = "ok";
        }

        public void onError(Exception e) {
            outcome = "error";
        }
    };

    private static Bitmap solid(int color) {
        // Wider than tall (40x20), so a 90-degree turn shows up as a swap of width and height.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private ImageView load(ImageRequest request) throws InterruptedException {
        outcome = null;
        ImageView view = new ImageView(context);
        request.into(view, callback);
        // At most 2000 rounds of 5 ms, about 10 s; each round runs the work posted to the main
        // looper, where the callback can be delivered. On timeout the view is returned anyway and
        // the outcome assertion fails.
        for (int i = 0; outcome == null && i < 2000; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        return view;
    }

    private static Bitmap shown(ImageView view) {
        // Throws ClassCastException if the view shows anything other than a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void posterLoadsThroughMemoryAndDiskCachesAndABadUrlShowsTheError() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        solid(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, png);
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free port; the real one is read back when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/poster.png", exchange -> {
            hits.incrementAndGet();
            // Lets an HTTP cache keep the response for 600 s, so a second request can be served
            // from disk.
            exchange.getResponseHeaders().add("Cache-Control", "max-age=600");
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/poster.png";
        ImageLoader loader = ImageLoader.getInstance();

        ImageView view = load(loader.load(url).transform(new RoundTransformation("pos=0")));
        assertEquals("ok", outcome);
        // (20, 10) is the centre of the 40x20 poster.
        assertEquals(Color.RED, shown(view).getPixel(20, 10));
        // Another transformation misses the memory cache, not the disk cache.
        assertEquals(40, shown(load(loader.load(url).transform(new RoundTransformation("pos=1")))).getWidth());
        // Two loads but one request: the second came from the disk cache.
        assertEquals(1, hits.get());
        // The same key is shown from memory before into() returns.
        ImageView again = new ImageView(context);
        // No looper pumping here, so the outcome must already be set by the time into() returns.
        outcome = null;
        loader.load(url).transform(new RoundTransformation("pos=0")).into(again, callback);
        assertEquals("ok", outcome);
        // Same Bitmap instance, not just equal pixels: it came from the memory cache.
        assertSame(shown(view), shown(again));

        // No context handles /missing.png, so the server answers with an error status and the
        // error drawable is used.
        ImageView broken = load(loader.load(url.replace("poster", "missing")).error(android.R.drawable.ic_delete));
        assertEquals("error", outcome);
        // Comparing constant states matches two drawables built from the same resource.
        assertEquals(context.getDrawable(android.R.drawable.ic_delete).getConstantState(), broken.getDrawable().getConstantState());
        server.stop(0);
    }

    @Test
    public void fileJpegIsTurnedByItsExifAndRounded() throws Exception {
        File jpeg = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            solid(Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        // Marks the 40x20 JPEG as turned 90 degrees, so the decoded image should be 20x40.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        RoundTransformation round = new RoundTransformation("photo");
        round.setCornerRadius(8, 0);
        Bitmap bitmap = shown(load(ImageLoader.getInstance().load("file://" + jpeg.getPath()).transform(round)));
        assertEquals("ok", outcome);
        assertEquals(20, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
        // The corner pixel is clear because of the rounding.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        int middle = bitmap.getPixel(10, 20);
        // Ranges rather than exact values, because JPEG compression shifts the colours a little.
        assertTrue(Color.alpha(middle) == 255 && Color.blue(middle) > 200 && Color.red(middle) < 50);
    }
}
