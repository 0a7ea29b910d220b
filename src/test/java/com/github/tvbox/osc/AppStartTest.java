package com.github.tvbox.osc;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsHomeThroughApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity activity = StartScreen.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));

        assertTrue(activity instanceof HomeActivity);
        assertSame(App.getInstance(), activity.getApplication());
        // No line is set yet, so home asks for one.
        assertTrue(StartScreen.visibleTexts(activity.getWindow().getDecorView()).contains("请先设置配置地址"));
    }
}
