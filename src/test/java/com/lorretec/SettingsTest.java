/*
 * Robolectric tests of the settings screen's jobs, each started from the row or dialog that opens
 * it. Before each test, SettingActivity is launched directly. click taps a row, drains the main
 * looper and returns the newest dialog; texts and pick read and tap that dialog's rows in the same
 * way. Each test checks the value written through AppUtils and the text the row or dialog shows
 * afterwards.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.StartScreen;
import com.github.tvbox.osc.ui.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;

/** The settings screen's jobs, each from the row that opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Reassigned by the developer-mode test to the settings screen opened from home.
     */
    private Activity settings;

    @Before
    public void open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        settings = StartScreen.launch(new Intent().setComponent(new ComponentName(context, SettingActivity.class)));
    }

    /**
     * Draining the main looper first lets a dialog shown by posted work exist before the latest
     * dialog is fetched.
     */
    private Dialog click(int id) {
        settings.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> texts(Dialog dialog) {
        ShadowLooper.idleMainLooper();
        return StartScreen.visibleTexts(dialog.getWindow().getDecorView());
    }

    private static void pick(Dialog dialog, int row) {
        RecyclerView list = dialog.findViewById(R.id.list);
        // The click goes to the row's name view inside the list row, not to the row itself.
        list.getLayoutManager().findViewByPosition(row).findViewById(R.id.tvName).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aboutShowsNoticeAndChangeLog() {
        String about = String.join("", texts(click(R.id.tvAbout)));
        // The joined text doubles as the assert message, so a failure shows what the dialog held.
        assertTrue(about, about.startsWith("公众号 示例科技"));
        assertTrue(about, about.contains("5.0.15更新日志:\n1、替换投屏库"));
    }

    @Test
    public void labSwitchesFlipAreSavedAndShowOnReopen() {
        Dialog lab = click(R.id.tvLab);
        assertEquals(Arrays.asList("影视仓实验室", "已开启去广告", "搜索结果以影视名匹配", "已关闭自动换源", "已屏蔽小于2分钟的解析视频"), texts(lab));
        // List rows 0 to 3 are the four switches; the title is not a list row.
        for (int row = 0; row < 4; row++) {
            pick(lab, row);
        }
        List<String> flipped = Arrays.asList("影视仓实验室", "已关闭去广告", "搜索结果以影视+演员名匹配", "已开启自动换源", "小于2分钟的解析视频正常播放");
        assertEquals(flipped, texts(lab));
        // Each read passes the opposite of the expected value as its default, so a missing key
        // fails the assert as well.
        assertFalse(AppUtils.getBoolean("exo_ads_forbid", true));
        assertFalse(AppUtils.getBoolean("search_result_type", true));
        assertTrue(AppUtils.getBoolean("isAutoChangeSource", false));
        assertFalse(AppUtils.getBoolean("forbid_2min_video", true));
        lab.dismiss();
        // The reopened dialog shows the flipped texts, so it reads the saved values.
        assertEquals(flipped, texts(click(R.id.tvLab)));
    }

    @Test
    public void longPressTurnsDeveloperModeOnThenToggles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity home = StartScreen.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        home.findViewById(R.id.tvSetting).performClick();
        settings = StartScreen.launch(shadowOf(home).getNextStartedActivity());
        View debug = settings.findViewById(R.id.tvDebug);
        assertEquals(View.GONE, debug.getVisibility());
        // Long-pressing About reveals the hidden debug row; each long press on that row toggles
        // debug_open and shows a matching toast.
        settings.findViewById(R.id.tvAbout).performLongClick();
        assertEquals(View.VISIBLE, debug.getVisibility());
        debug.performLongClick();
        assertEquals("已进入开发者模式", ShadowToast.getTextOfLatestToast());
        assertTrue(AppUtils.get("debug_open", false));
        debug.performLongClick();
        assertEquals("已关闭开发者模式", ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.get("debug_open", true));
    }

    @Test
    public void cacheDaysDohAndHomeCellsAreSaved() {
        // Seven days are saved as CACHE_TIME, and the row's second text shows 7天.
        enterDays("7");
        assertEquals("7天", StartScreen.visibleTexts(settings.findViewById(R.id.llCacheTime)).get(1));
        assertEquals(7, (int) AppUtils.get("CACHE_TIME", 3));

        Dialog doh = click(R.id.llDoh);
        // The prefix <img> marks the selected option; list row 2 is the third text after the
        // title.
        assertEquals(Arrays.asList("安全DNS", "<img> 关闭", "腾讯", "阿里", "360"), texts(doh));
        pick(doh, 2);
        assertEquals(Arrays.asList("安全DNS", "关闭", "腾讯", "<img> 阿里", "360"), texts(doh));
        assertEquals("阿里", StartScreen.visibleTexts(settings.findViewById(R.id.llDoh)).get(1));
        // Picking row 2 saves index 2, sets the DoH resolver's URL, and the shared HTTP client
        // uses that same resolver instance.
        assertEquals(2, (int) AppUtils.get("doh_url", 0));
        assertEquals(HttpUrl.get("https://dns.alidns.com/dns-query"), DohConfig.dns.url);
        assertSame(DohConfig.dns, HttpClientHolder.SingletonHolder.INSTANCE.getOkHttpClient().dns());
        // Off again: the system resolves, for the other tests too
        pick(doh, 0);
        assertNull(DohConfig.dns.url);

        Dialog cells = click(R.id.llHomeCells);
        // Row 2 saves three columns and closes the dialog without a separate confirm.
        pick(cells, 2);
        assertFalse(cells.isShowing());
        assertEquals("3列", StartScreen.visibleTexts(settings.findViewById(R.id.llHomeCells)).get(1));
        assertEquals(3, (int) AppUtils.get("HOME_CELLS_COUNT", 5));
    }

    @Test
    public void overThirtyDaysIsRefused() {
        // 45 is over the 30-day cap, so a toast refuses it and the row still shows 3天.
        enterDays("45");
        assertEquals("缓存天数最多30天", ShadowToast.getTextOfLatestToast());
        assertEquals("3天", StartScreen.visibleTexts(settings.findViewById(R.id.llCacheTime)).get(1));
    }

    @Test
    public void valueListTicksClosesAndHandsTheValueOn() {
        // The list is built with values 0.5, 1.0 and 1.5 and index 1 marked as selected.
        SelectDialog<Double> dialog = new SelectDialog<>(settings);
        Double[] picked = new Double[1];
        // The listener hands the picked value to this callback, which returns TaskResult.INSTANCE
        // as its result.
        dialog.setAdapter(new NumberChoiceListener(dialog, value -> {
            picked[0] = value;
            return TaskResult.INSTANCE;
        }), null, Arrays.asList(0.5, 1.0, 1.5), 1);
        dialog.show();
        assertEquals(Arrays.asList("0.5", "<img> 1.0", "1.5"), texts(dialog));
        // Picking row 2 passes 1.5 to the callback and closes the dialog.
        pick(dialog, 2);
        assertEquals(1.5, picked[0], 0);
        assertFalse(dialog.isShowing());
    }

    private void enterDays(String days) {
        // The days are typed into the first edit field found in the input dialog, and the positive
        // button submits them.
        AlertDialog input = (AlertDialog) click(R.id.llCacheTime);
        find(input.getWindow().getDecorView()).setText(days);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Searches depth first through child views and returns the first EditText, or null when the
     * tree has none.
     */
    private static EditText find(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
