package com.github.tvbox.osc;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorretec.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.SiteServer;
import stubserver.WordServer;

/**
 * Starts one screen of the app the way Android does, by its intent, then prints the texts it shows
 * and saves a PNG of it under target/. Run by the README's start command:
 * -Dactivity=class name (default: the launcher activity), -Dextras=key=value,key=value,
 * -Dsite=data folder of the site server (default src/test/resources/site), whose config.json the
 * line setting "api_url" names unless -Dapi_url gives another address; the word server of the
 * searches answers from the same folder's words.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartScreen {

    @Test
    public void start() throws Exception {
        File data = new File(System.getProperty("site", "src/test/resources/site"));
        SiteServer server = SiteServer.start(data);
        AppUtils.putString("api_url", System.getProperty("api_url", server.url("/config.json")));
        WordServer words = WordServer.start(data);
        AppUtils.putString("hot_api", words.url("/hot"));
        AppUtils.putString("suggest_api", words.url("/suggest"));
        AppUtils.putString("fenci_api", words.url("/get.php"));
        Context context = RuntimeEnvironment.getApplication();
        // Another screen opens as in the app: after the home screen has loaded the line's config.
        if (!System.getProperty("activity", "").isEmpty()) {
            settle(launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())));
        }
        Activity activity = launch(intentFromCommandLine());
        settle(activity);
        server.stop();
        words.stop();
        List<String> texts = visibleTexts(activity.getWindow().getDecorView());
        System.out.println("== " + activity.getClass().getName());
        for (String text : texts) System.out.println(text);
        File png = savePng(activity, "target/screen-" + activity.getClass().getSimpleName() + ".png");
        System.out.println("== PNG: " + png.getAbsolutePath());
    }

    static Intent intentFromCommandLine() {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            intent = new Intent().setComponent(new ComponentName(context, name));
        }
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return intent;
    }

    /** Starts the activity that the intent names and lets its main-thread work run. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Runs the main thread, its clock and what the network hands it until the screen stays the same. */
    public static void settle(Activity activity) throws InterruptedException {
        List<String> last = null;
        for (int i = 0, same = 0; i < 100 && same < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            List<String> now = visibleTexts(activity.getWindow().getDecorView());
            same = now.equals(last) && httpIdle() ? same + 1 : 0;
            last = now;
            Thread.sleep(50);
        }
    }

    /** No call of the app's HTTP client is queued or running: what was asked has come back. */
    private static boolean httpIdle() {
        okhttp3.OkHttpClient client = com.lorretec.HttpClientHolder.SingletonHolder.INSTANCE.okHttpClient;
        return client == null || client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0;
    }

    /** The texts of the shown TextViews (buttons and fields too), in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(visibleTexts(group.getChildAt(i)));
        }
        return out;
    }

    static File savePng(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
