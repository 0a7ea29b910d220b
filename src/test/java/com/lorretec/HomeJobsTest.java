/*
 * Drives HomeActivity under Robolectric against a SiteServer that serves src/test/resources/site.
 * Before each test, api_url points at that server's config, so each launch loads it. After each
 * test the server stops and ApiConfig is released. A test launches through StartScreen, settles,
 * and then acts on tabs, rows and dialogs. It checks visible texts, toasts, stored settings and
 * the intents that restart home. The helpers texts, row and confirm read and press items inside
 * the dialogs that these jobs open.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.StartScreen;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.bean.MoreSourceBean;
import com.github.tvbox.osc.ui.activity.HomeActivity;
import com.github.tvbox.osc.ui.activity.SearchActivity;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.SiteServer;

/** The jobs of the home screen and its sources, each started from HomeActivity on the site server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class HomeJobsTest {
    /**
     * A new server for each test; url(path) gives the address that the app is told to fetch.
     */
    private SiteServer server;

    @Before
    public void startServer() throws Exception {
        server = SiteServer.start(new File("src/test/resources/site"));
        // Saved before any launch, this address decides which config the launch loads.
        AppUtils.putString("api_url", server.url("/config.json"));
    }

    @After
    public void stopServer() {
        server.stop();
        // Releasing the config makes the next launch load it again instead of reusing this test's
        // sites.
        ApiConfig.release();
    }

    private static HomeActivity launchHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Starts from the package's launch intent, as the launcher would; the cast fails if the
        // launch settles on another screen.
        return (HomeActivity) settle(StartScreen.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())));
    }

    /**
     * Returns its argument, so a launch and its settling fit in one expression, as in launchHome
     * and settings.
     */
    private static Activity settle(Activity activity) throws Exception {
        StartScreen.settle(activity);
        return activity;
    }

    private static List<String> texts(Dialog dialog) {
        // Reads the whole dialog window, so the title comes first and the rows follow in list
        // order, which is why assertions use subList(1, ...).
        return StartScreen.visibleTexts(dialog.getWindow().getDecorView());
    }

    private static View row(Dialog dialog, int position, int id) {
        TvRecyclerView list = dialog.findViewById(R.id.list);
        // findViewByPosition finds only rows that are laid out, so the position must be on screen
        // when this is called.
        return list.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    private static void confirm(Activity activity) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clicks the positive button of the newest AlertDialog, the confirmation before a delete,
        // then settles so the deletion and its toast take effect.
        settle(activity);
    }

    @Test
    public void configObjectOrArrayGivesSitesAndOtherBodiesAreIgnored() throws Exception {
        HomeActivity home = launchHome();
        ApiConfig config = ApiConfig.get();
        // The sites keep the config's order.
        assertEquals(Arrays.asList("demo", "demo2", "csp"), new ArrayList<>(config.sourceBeanList.keySet()));
        assertEquals("解析一", config.getParseBeanList().get(0).getName());
        assertEquals(Arrays.asList("qq"), config.getVipParseFlags());
        assertEquals(1, config.lives.size());
        assertEquals("演示站", home.tvName.getText().toString());

        // Fed an array body, the runnable adds the site "more"; its object ext is kept as the JSON
        // text {"a":1}.
        new ActionRunnable(CallbackResult.success(false, "[{\"key\":\"more\",\"name\":\"站三\",\"type\":1,\"api\":\"x\",\"ext\":{\"a\":1}}]", null, null), 3).run();
        assertEquals("{\"a\":1}", config.getSource("more").getExt());
        // Neither an object nor an array, or no JSON at all: nothing changes and nothing throws.
        new ActionRunnable(CallbackResult.success(false, "\"sites\"", null, null), 3).run();
        new ActionRunnable(CallbackResult.success(false, "{sites", null, null), 3).run();
        // Four sites: the three from launch plus "more"; the two bad bodies added nothing.
        assertEquals(4, config.sourceBeanList.size());

        ApiConfig.release();
        AppUtils.putString("api_url", server.url("/repo.json"));
        // Once released and pointed at repo.json, the relaunch shows the no-sites message.
        assertTrue(StartScreen.visibleTexts(launchHome().getWindow().getDecorView()).contains("配置中没有可用的站点"));
    }

    @Test
    public void homeShowsTheSitesCategoriesAndHomeVideos() throws Exception {
        HomeActivity home = launchHome();
        List<String> texts = StartScreen.visibleTexts(home.getWindow().getDecorView());
        // The first seven texts are the site name, the three tab titles, then the start of the
        // home grid.
        assertEquals(Arrays.asList("演示站", "首页", "电影", "电视剧", "豆瓣热播", "HD", "电影1"), texts.subList(0, 7));
        UserHomeFragment homeTab = (UserHomeFragment) home.fragments.get(0);
        // 17 home videos; three fragments, one for each tab title.
        assertEquals(17, homeTab.homeHotVodAdapter.getItemCount());
        assertEquals(3, home.fragments.size());

        // The home tab, clicked while shown, picks the home site.
        home.sortList.getLayoutManager().findViewByPosition(0).performClick();
        settle(home);
        Dialog sites = ShadowDialog.getLatestDialog();
        // Only the row of the site in use shows an image, which visibleTexts renders as "<img> "
        // before its name.
        assertEquals(Arrays.asList("请选择首页数据源", "<img> 演示站", "备用站", "插件站"), texts(sites));
        // Position 2 is the third row, csp; choosing it saves home_api and starts home again.
        row(sites, 2, R.id.tvName).performClick();
        assertEquals("csp", AppUtils.getStringOrDefault("home_api", ""));
        Intent restart = Shadows.shadowOf(home).getNextStartedActivity();
        // The restart here carries JAR_INIT_OK true, whereas the line change in
        // repositoryLinePickRestartsHomeOnTheNewConfig carries false.
        assertTrue(restart.getBooleanExtra("JAR_INIT_OK", false));
    }

    @Test
    public void spiderSiteBrowsesThroughItsPlugin() throws Exception {
        // Saved before launch, home_api makes csp the home site, so its name leads the texts.
        AppUtils.putString("home_api", "csp");
        HomeActivity home = launchHome();
        assertEquals(Arrays.asList("插件站", "首页", "电影", "电视剧", "豆瓣热播", "HD", "电影1"), StartScreen.visibleTexts(home.getWindow().getDecorView()).subList(0, 7));
        // Giving a tab focus, without a click, selects its page; position 2 is the second
        // category.
        home.sortList.getLayoutManager().findViewByPosition(2).requestFocus();
        settle(home);
        SortGridFragment grid = (SortGridFragment) home.fragments.get(2);
        assertEquals("剧集3", grid.gridAdapter.getItem(2).name);
        // The csp source key shows that the plugin site supplied this item.
        assertEquals("csp", grid.gridAdapter.getItem(2).sourceKey);
    }

    @Test
    public void categoryLoadsPageByPageFiltersAndResets() throws Exception {
        HomeActivity home = launchHome();
        // Position 1 is the first category tab.
        View movies = home.sortList.getLayoutManager().findViewByPosition(1);
        movies.requestFocus();
        // The focused tab's title turns white.
        assertEquals(Color.WHITE, ((TextView) movies.findViewById(R.id.tvTitle)).getCurrentTextColor());
        settle(home);
        assertEquals(1, home.viewPager.getCurrentItem());
        SortGridFragment grid = (SortGridFragment) home.fragments.get(1);
        // Both pages of ten: the second loads once the first one's end shows.
        assertEquals(12, grid.gridAdapter.getItemCount());
        // After the second load, page is 2, and index 11 holds the twelfth item, the last one of
        // that page.
        assertEquals(2, grid.page);
        assertEquals("电影12", grid.gridAdapter.getItem(11).name);

        // Clicking the tab that is already shown opens its filter dialog.
        movies.performClick();
        settle(home);
        assertTrue(grid.filterDialog.isShowing());
        assertEquals(Arrays.asList("年份", "2023", "2024"), texts(grid.filterDialog));
        ((LinearLayout) grid.filterDialog.findViewById(R.id.values)).getChildAt(1).performClick();
        grid.filterDialog.dismiss();
        settle(home);
        // Dismissing the dialog applies the choice: year maps to 2024 and the grid reloads with
        // six items.
        assertEquals("2024", grid.sortData.filterSelect.get("year"));
        // The dialog's adapter holds the very FilterCache.filters object, not a copy of it.
        assertSame(grid.filterDialog.adapter.data, FilterCache.filters);
        assertEquals(6, grid.gridAdapter.getItemCount());
        assertEquals("电影2", grid.gridAdapter.getItem(0).name);

        // A long click resets the filters: filterSelect empties and all 12 items come back.
        movies.performLongClick();
        settle(home);
        assertEquals("已重置筛选条件", ShadowToast.getTextOfLatestToast());
        assertTrue(grid.sortData.filterSelect.isEmpty());
        assertEquals(12, grid.gridAdapter.getItemCount());
    }

    @Test
    public void categoryAnswerOfAReplacedRequestIsDropped() throws Exception {
        launchHome();
        SourceRepository repository = new SourceRepository();
        // The answer tagged "1" belongs to a request that has been replaced, so after the main
        // looper runs, resultLiveData is still null.
        repository.postCategoryResult("2", "{\"list\":[{\"vod_name\":\"旧\"}]}", "1");
        // The answer is delivered through the main looper, so the looper must run before the value
        // is read.
        ShadowLooper.idleMainLooper();
        assertNull(repository.resultLiveData.getValue());
        repository.postCategoryResult("2", "{\"list\":[{\"vod_name\":\"新\"}]}", "2");
        ShadowLooper.idleMainLooper();
        assertEquals("新", repository.resultLiveData.getValue().movie.videoList.get(0).name);
        // The video is tagged with demo, the home site at launch.
        assertEquals("demo", repository.resultLiveData.getValue().movie.videoList.get(0).sourceKey);
    }

    @Test
    public void repositoryLinePickRestartsHomeOnTheNewConfig() throws Exception {
        HomeActivity home = launchHome();
        // A long click on the home tab opens the repository dialog.
        home.sortList.getLayoutManager().findViewByPosition(0).performLongClick();
        StoreHouseDialog repos = (StoreHouseDialog) ShadowDialog.getLatestDialog();
        repos.findViewById(R.id.inputSubmit).performClick();
        // Submitting an empty address only shows a toast and adds nothing.
        assertEquals("请输入仓库地址！", ShadowToast.getTextOfLatestToast());
        repos.urlInput.setText(server.url("/store.json"));
        repos.findViewById(R.id.inputSubmit).performClick();
        settle(home);
        // subList(1, 3) skips the title; the store lists two repositories.
        assertEquals(Arrays.asList("演示仓库", "空仓库"), texts(repos).subList(1, 3));

        row(repos, 0, R.id.tvName).performClick();
        settle(home);
        // Choosing a repository closes its dialog and opens a dialog of its lines; the title has a
        // second line.
        assertFalse(repos.isShowing());
        Dialog lines = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("选择线路\n当前使用接口数据", "<img> 演示线路", "第二线路"), texts(lines));
        // Row 1 is the second line; its address, config2.json, becomes api_url.
        row(lines, 1, R.id.tvName).performClick();
        settle(home);
        assertEquals(server.url("/config2.json"), AppUtils.getStringOrDefault("api_url", ""));
        Intent restart = Shadows.shadowOf(home).getNextStartedActivity();
        assertFalse(restart.getBooleanExtra("JAR_INIT_OK", true));
        // The restarted home loads config2.json and shows its site name.
        assertEquals("第二站", ((HomeActivity) settle(StartScreen.launch(restart))).tvName.getText().toString());
    }

    @Test
    public void repositoriesAreDeletedOneByOneOrAll() throws Exception {
        HomeActivity home = launchHome();
        home.onHomeTabLongClick();
        StoreHouseDialog repos = (StoreHouseDialog) ShadowDialog.getLatestDialog();
        repos.urlInput.setText(server.url("/store.json"));
        repos.findViewById(R.id.inputSubmit).performClick();
        settle(home);
        // Choosing the repository caches its lines under LINE_KEY.
        row(repos, 0, R.id.tvName).performClick();
        settle(home);
        // Closing the line dialog lets the next long click open a new repository dialog.
        ShadowDialog.getLatestDialog().dismiss();
        home.onHomeTabLongClick();
        repos = (StoreHouseDialog) ShadowDialog.getLatestDialog();
        repos.urlInput.setText(server.url("/config.json"));
        repos.nameInput.setText("我的仓库");
        repos.findViewById(R.id.inputSubmit).performClick();
        settle(home);
        // The typed name labels the entry for config.json, added after the two from the store; the
        // repository chosen earlier is marked with the image.
        assertEquals(Arrays.asList("<img> 演示仓库", "空仓库", "我的仓库"), texts(repos).subList(1, 4));

        // Deleting row 1 asks for confirmation first.
        row(repos, 1, R.id.tvDel).performClick();
        confirm(home);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Two of the three entries stay in custom_store_house.
        assertEquals(2, AppUtils.readList("custom_store_house", MoreSourceBean.class).size());

        // A long click on the title offers to delete everything.
        repos.titleView.performLongClick();
        confirm(home);
        assertEquals("仓库和线路列表已经全部删除", ShadowToast.getTextOfLatestToast());
        // Only the entries that a repository brought go; the ones typed in stay.
        assertEquals(Arrays.asList("我的仓库"), texts(repos).subList(1, 2));
        // The pause gives the deletion time to finish before the cache is read; after it, every
        // remaining key starts with CONFIG_KEY, so LINE_KEY is gone.
        Thread.sleep(300);
        for (CacheEntry<?> entry : CacheStore.Holder.INSTANCE.entries()) {
            assertTrue(entry.getKey(), entry.getKey().startsWith("CONFIG_KEY"));
        }
    }

    @Test
    public void lineSettingSwitchesTheConfigAndHistoryEntriesAreDeleted() throws Exception {
        HomeActivity home = launchHome();
        MoreSourceBean other = new MoreSourceBean();
        other.setSourceUrl(server.url("/config2.json"));
        // Three lines are appended after the config.json entry that the launch recorded, four in
        // all.
        ArrayList<MoreSourceBean> history = AppUtils.readList("api_history_list", MoreSourceBean.class);
        history.add(other);
        for (String path : new String[]{"/config3.json", "/config4.json"}) {
            MoreSourceBean more = new MoreSourceBean();
            more.setSourceUrl(server.url(path));
            history.add(more);
        }
        AppUtils.saveList("api_history_list", history);
        LineSettingsFragment settings = new LineSettingsFragment();
        // commitNow attaches the fragment at once, so getView is not null on the next line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        settings.getView().performClick();
        settle(home);
        Dialog lines = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("选择线路", "<img> " + server.url("/config.json"), server.url("/config2.json"), server.url("/config3.json"), server.url("/config4.json")), texts(lines));
        // Row 1 is config2.json; after switching to it, ApiConfig already reports that config's
        // home site, and the restart carries JAR_INIT_OK true.
        row(lines, 1, R.id.tvName).performClick();
        settle(home);
        assertEquals("线路已切换，若加载数据失败可尝试切换首页数据源或者再次切换线路", ShadowToast.getTextOfLatestToast());
        Intent restart = Shadows.shadowOf(home).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("JAR_INIT_OK", false));
        assertEquals("第二站", ApiConfig.get().getHomeSourceBean().getName());

        settings.getView().performClick();
        settle(home);
        lines = ShadowDialog.getLatestDialog();
        // Deleting row 0 removes config.json; config2.json then moves to position 0 and
        // config3.json to position 1.
        row(lines, 0, R.id.tvDel).performClick();
        settle(home);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The rows below, the line in use among them, moved up without being bound again.
        row(lines, 1, R.id.tvDel).performClick();
        settle(home);
        assertEquals(Arrays.asList("选择线路", "<img> " + server.url("/config2.json"), server.url("/config4.json")), texts(lines));
        // config2.json and config4.json remain in api_history_list.
        assertEquals(2, AppUtils.readList("api_history_list", MoreSourceBean.class).size());
    }

    /** The settings screen, opened from home's entry. */
    private static Activity settings(HomeActivity home) throws Exception {
        home.findViewById(R.id.tvSetting).performClick();
        // Launches the activity that the settings click started, then settles it.
        return settle(StartScreen.launch(Shadows.shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void unreachableHomeSiteLeavesTheHomeTabSaysSoAndTheEntriesWork() throws Exception {
        launchHome();
        // The cached config is read, and its home site is down with the server.
        server.stop();
        ApiConfig.release();
        HomeActivity home = launchHome();
        // The home tab shows the empty-data text and the search entry instead of videos.
        assertEquals(Arrays.asList("演示站", "首页", "暂无数据", "搜索"), StartScreen.visibleTexts(home.getWindow().getDecorView()).subList(0, 4));
        home.findViewById(R.id.tvSearch).performClick();
        assertEquals(SearchActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static UserHomeFragment openTheFolderOnTheHomeTab(HomeActivity home) throws Exception {
        UserHomeFragment homeTab = (UserHomeFragment) home.fragments.get(0);
        // Scrolling first lays out row 15, the folder, so that findViewByPosition can find it.
        homeTab.hotList.scrollToPosition(15);
        settle(home);
        homeTab.hotList.getLayoutManager().findViewByPosition(15).performClick();
        settle(home);
        return homeTab;
    }

    @Test
    public void folderInTheHomeGridListsItsVideosAndBackReturns() throws Exception {
        HomeActivity home = launchHome();
        UserHomeFragment homeTab = openTheFolderOnTheHomeTab(home);
        // Inside the folder the grid holds one video; back brings all 17 back and does not finish
        // home.
        assertEquals("合集里的剧", ((Movie.Video) homeTab.homeHotVodAdapter.getItem(0)).name);
        assertEquals(1, homeTab.homeHotVodAdapter.getItemCount());
        home.onBackPressed();
        assertEquals(17, homeTab.homeHotVodAdapter.getItemCount());
        assertFalse(home.isFinishing());
    }

    @Test
    public void backOnATabWithoutAFolderLeavesAnotherTabsFolderOpen() throws Exception {
        HomeActivity home = launchHome();
        UserHomeFragment homeTab = openTheFolderOnTheHomeTab(home);
        // The back press happens on the first category page; the home tab's folder keeps its
        // single video.
        home.viewPager.setCurrentItem(1);
        settle(home);
        home.onBackPressed();
        assertEquals("合集里的剧", ((Movie.Video) homeTab.homeHotVodAdapter.getItem(0)).name);
    }

    @Test
    public void homeGridsTakeTheColumnCountChosenInTheSettings() throws Exception {
        Activity settings = settings(launchHome());
        settings.findViewById(R.id.llHomeCells).performClick();
        settle(settings);
        // Row 3 of the cell-count dialog gives four columns once the activity that the choice
        // started is launched.
        row(ShadowDialog.getLatestDialog(), 3, R.id.tvName).performClick();
        settle(settings);
        HomeActivity home = (HomeActivity) settle(StartScreen.launch(Shadows.shadowOf(settings).getNextStartedActivity()));
        assertEquals(4, ((GridLayoutManager) ((UserHomeFragment) home.fragments.get(0)).hotList.getLayoutManager()).getSpanCount());
        // Both the home grid and the category grid take the four spans.
        assertEquals(4, ((GridLayoutManager) ((SortGridFragment) home.fragments.get(1)).gridView.getLayoutManager()).getSpanCount());
    }

    @Test
    public void tabOrderEditedInTheSettingsIsHomesOrder() throws Exception {
        Activity settings = settings(launchHome());
        // The settings screen shows the current tab order as one text.
        assertTrue(StartScreen.visibleTexts(settings.getWindow().getDecorView()).contains("电影 电视剧"));
        settings.findViewById(R.id.llHomeTabs).performClick();
        settle(settings);
        Dialog tabs = ShadowDialog.getLatestDialog();
        // Row 1 is the second tab; choosing position 0 in the next dialog moves it to the front,
        // and its row text changes to match.
        row(tabs, 1, R.id.tvName).performClick();
        settle(settings);
        row(ShadowDialog.getLatestDialog(), 0, R.id.tvName).performClick();
        settle(settings);
        assertEquals("电视剧  1 *", ((TextView) row(tabs, 1, R.id.tvName)).getText().toString());
        // Pressing back closes the tab dialog and starts home again; after the home tab, the tabs
        // follow the edited order.
        tabs.onBackPressed();
        settle(settings);
        HomeActivity home = (HomeActivity) settle(StartScreen.launch(Shadows.shadowOf(settings).getNextStartedActivity()));
        assertEquals(Arrays.asList("首页", "电视剧", "电影"), StartScreen.visibleTexts(home.getWindow().getDecorView()).subList(1, 4));
    }
}
