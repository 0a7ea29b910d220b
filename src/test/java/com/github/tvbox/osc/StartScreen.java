package com.github.tvbox.osc;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorretec.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.SiteServer;
import stubserver.SubtitleSiteServer;
import stubserver.WordServer;

/**
 * Starts one screen of the app the way Android does, by its intent, then prints the texts it shows
 * and saves a PNG of it under target/. Run by the README's start command:
 * -Dactivity=class name (default: the launcher activity), -Dextras=key=value,key=value,
 * -Dsite=data folder of the site server (default src/test/resources/site), whose config.json the
 * line setting "api_url" names unless -Dapi_url gives another address; the word server of the
 * searches answers from the same folder's words.txt; -Dsubtitles=data folder of the subtitle site
 * (default src/test/resources/subtitles), which the setting "subtitle_site" names; -Dcache=folder:
 * its files are put in the app's cache folder first (thunder/ is the torrent engine's download folder);
 * -Dclicks=id,id#n,…: then clicks each view in turn as a user does (id#n: the n-th shown item of
 * the list id; a shown dialog is looked in first; long:id a long press; back the back key, back to
 * the screen below), following each screen that a click opens; a dialog left open is printed and saved too.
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
        SubtitleSiteServer subtitles = SubtitleSiteServer.start(new File(System.getProperty("subtitles", "src/test/resources/subtitles")), 10);
        AppUtils.putString("subtitle_site", subtitles.url(""));
        Context context = RuntimeEnvironment.getApplication();
        // What the device holds already in the app's cache folder, as the files the torrent engine fetched.
        if (System.getProperty("cache") != null) {
            Path from = Paths.get(System.getProperty("cache"));
            for (Path path : (Iterable<Path>) Files.walk(from)::iterator) {
                Path to = context.getCacheDir().toPath().resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) Files.createDirectories(to); else Files.copy(path, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Another screen opens as in the app: after the home screen has loaded the line's config.
        if (!System.getProperty("activity", "").isEmpty()) {
            settle(launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())));
        }
        Activity activity = launch(intentFromCommandLine());
        settle(activity);
        String[] clicks = System.getProperty("clicks", "").split(",");
        List<Activity> below = new ArrayList<>();
        for (int c = 0; c < clicks.length; c++) {
            String click = clicks[c];
            if (click.isEmpty()) continue;
            boolean longPress = click.startsWith("long:");
            String[] idAndItem = click.substring(longPress ? 5 : 0).split("#");
            int id = activity.getResources().getIdentifier(idAndItem[0], "id", activity.getPackageName());
            Dialog shown = topDialog();
            boolean dialogShown = shown != null;
            if (click.equals("back")) {
                // The back key: the dialog shown closes, else the screen goes back.
                if (dialogShown) shown.onBackPressed(); else activity.onBackPressed();
                // A screen that closes shows the one it was opened from, which starts again.
                if (activity.isFinishing() && !below.isEmpty()) {
                    ActivityController<? extends Activity> closed = screen(activity).pause();
                    activity = below.remove(below.size() - 1);
                    screen(activity).restart().resume();
                    closed.stop().destroy();
                }
            } else {
                View view = dialogShown && shown.findViewById(id) != null ? shown.findViewById(id) : activity.findViewById(id);
                if (idAndItem.length > 1) view = ((ViewGroup) view).getChildAt(Integer.parseInt(idAndItem[1]));
                // As a tap, it lands on the view inside that takes it, else on the nearest one around it that does.
                View inside = taker(view, longPress);
                if (inside != null) view = inside;
                while (!takes(view, longPress) && view.getParent() instanceof View) view = (View) view.getParent();
                if (longPress) view.performLongClick(); else view.performClick();
            }
            // What the last click shows is taken once it holds still for half a second, before
            // a player's controls hide again.
            settle(activity, c == clicks.length - 1 ? 5 : 20);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // The screen below pauses, and stops once the new one shows.
                below.add(activity);
                screen(activity).pause();
                activity = launch(next);
                screen(below.get(below.size() - 1)).stop();
                settle(activity);
            }
        }
        server.stop();
        words.stop();
        subtitles.stop();
        List<String> texts = visibleTexts(activity.getWindow().getDecorView());
        System.out.println("== " + activity.getClass().getName());
        for (String text : texts) System.out.println(text);
        File png = savePng(activity.getWindow().getDecorView(), "target/screen-" + activity.getClass().getSimpleName() + ".png");
        System.out.println("== PNG: " + png.getAbsolutePath());
        Dialog dialog = topDialog();
        if (dialog != null) {
            System.out.println("== " + dialog.getClass().getName());
            for (String text : visibleTexts(dialog.getWindow().getDecorView())) System.out.println(text);
            png = savePng(dialog.getWindow().getDecorView(), "target/screen-" + dialog.getClass().getSimpleName() + ".png");
            System.out.println("== PNG: " + png.getAbsolutePath());
        }
    }

    /** The dialog on top: the last one shown that is still open; null for none. */
    static Dialog topDialog() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) top = dialog;
        return top;
    }

    static boolean takes(View view, boolean longPress) {
        return longPress ? view.isLongClickable() : view.hasOnClickListeners();
    }

    /** The view itself, or the first shown one inside it, that takes the tap; null for none. */
    static View taker(View view, boolean longPress) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (takes(view, longPress)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View inside = taker(((ViewGroup) view).getChildAt(i), longPress);
            if (inside != null) return inside;
        }
        return null;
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

    /** Starts the activity that the intent names, with a parceled copy of it as Android hands it, and lets its main-thread work run. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, Intent.CREATOR.createFromParcel(parcel)).setup();
        parcel.recycle();
        launched.add(screen);
        ShadowLooper.idleMainLooper();
        return screen.get();
    }

    /** The screens launched so far: earlier tests leave theirs shown. */
    static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    /** The controller of a screen that launch started. */
    static ActivityController<? extends Activity> screen(Activity activity) {
        for (ActivityController<? extends Activity> screen : launched) {
            if (screen.get() == activity) return screen;
        }
        throw new IllegalStateException(activity + " was not launched");
    }

    /** Pauses the screens that earlier tests left shown, as a screen below another is: they take no pushed message. */
    public static void pauseAll() {
        for (ActivityController<? extends Activity> screen : launched) {
            try {
                screen.pause();
            } catch (RuntimeException e) {
                // Paused already.
            }
        }
        launched.clear();
    }

    /** Runs the main thread, its clock and what the network hands it until the screen stays the same. */
    public static void settle(Activity activity) throws InterruptedException {
        settle(activity, 20);
    }

    static void settle(Activity activity, int rounds) throws InterruptedException {
        List<String> last = null;
        for (int i = 0, same = 0; i < 100 && same < rounds; i++) {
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

    static File savePng(View root, String path) throws Exception {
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
