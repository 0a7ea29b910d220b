/*
 * Robolectric tests that boot the app from its launcher intent and walk from the home screen to
 * its other screens, using StartScreen's launch and settle helpers. open clicks a view, checks the
 * intent that the click started and launches that screen, so chained calls follow a user's path.
 */
package com.github.tvbox.osc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.github.tvbox.osc.ui.activity.DriveActivity;
import com.github.tvbox.osc.ui.activity.HistoryActivity;
import com.github.tvbox.osc.ui.activity.HomeActivity;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.activity.PlayActivity;
import com.github.tvbox.osc.ui.activity.SearchActivity;
import com.github.tvbox.osc.ui.activity.SettingActivity;
import com.lorretec.AppUtils;
import com.lorretec.ProxyManager;
import com.lorretec.QrCodeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

import stubserver.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    static Activity start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the package manager, so the test enters the app the same
        // way a device does.
        Activity activity = StartScreen.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        StartScreen.settle(activity);
        return activity;
    }

    /** Clicks the view and starts the screen that the click asks for, which must be of the class. */
    static Activity open(Activity from, View view, Class<?> cls) throws Exception {
        view.performClick();
        // Robolectric records the started intent instead of starting the screen, so the screen is
        // launched here by hand.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        Activity activity = StartScreen.launch(next);
        StartScreen.settle(activity);
        return activity;
    }

    @Test
    public void launcherStartsHomeThroughApp() throws Exception {
        Activity activity = start();

        assertTrue(activity instanceof HomeActivity);
        // The screen must run inside the App instance.
        assertSame(App.getInstance(), activity.getApplication());
        // No line is set yet, so home asks for one.
        assertTrue(StartScreen.visibleTexts(activity.getWindow().getDecorView()).contains("请先设置配置地址"));
    }

    @Test
    public void homeLeadsToEachScreen() throws Exception {
        SiteServer server = SiteServer.start(new File("src/test/resources/play"));
        // Points the line setting at the stub server before start, so home loads config.json from
        // the play folder.
        AppUtils.putString("api_url", server.url("/config.json"));
        Activity home = start();
        Map<Integer, Class<?>> entries = Map.of(R.id.tvSearch, SearchActivity.class, R.id.tvLive, LivePlayActivity.class,
                R.id.tvHistory, HistoryActivity.class, R.id.tvDrive, DriveActivity.class);
        for (Map.Entry<Integer, Class<?>> entry : entries.entrySet()) {
            // These clicks are checked only by the intent they start; those screens are never
            // launched.
            home.findViewById(entry.getKey()).performClick();
            assertEquals(entry.getValue().getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // A home video opens its page, and an episode there the player.
        Activity page = open(home, ((ViewGroup) home.findViewById(R.id.mGridView)).getChildAt(0), DetailActivity.class);
        // The detail page must show this text, which comes from the stub server's play data.
        assertTrue(StartScreen.visibleTexts(page.getWindow().getDecorView()).contains("剧一"));
        open(page, ((ViewGroup) page.findViewById(R.id.mGridView)).getChildAt(0), PlayActivity.class);
        // The settings show the control server's address and QR code.
        Activity settings = open(home, home.findViewById(R.id.tvSetting), SettingActivity.class);
        // tvRemote opens a QrCodeDialog, and getLatestDialog returns the last dialog shown.
        settings.findViewById(R.id.tvRemote).performClick();
        QrCodeDialog dialog = (QrCodeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only the end of the address is checked, against ProxyManager's getProxyUrl(false).
        assertTrue(dialog.addressView.getText().toString().endsWith(ProxyManager.getInstance().getProxyUrl(false)));
        assertNotNull(((BitmapDrawable) dialog.qrCodeView.getDrawable()).getBitmap());
        // Reached only when every check above has passed.
        server.stop();
    }
}
