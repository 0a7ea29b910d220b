/*
 * Robolectric tests of the search jobs: the typed search screen, the fast search grouped by site,
 * and the quick-search dialog of the detail page. Before each test, the shared ApiConfig is
 * released and local site and word servers are started on the test resources. The stored config
 * and word URLs are then pointed at those servers, and the launcher screen is opened so the sites
 * load. Screens are opened with launch or open, which settle them, so each assertion reads the
 * state once the servers' answers have arrived. Adapter contents are flattened by names into
 * strings such as "剧集3@demo". Results that come from several sites in no fixed order are compared
 * as sets.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.bean.SourceBean;
import com.github.tvbox.osc.StartScreen;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.github.tvbox.osc.ui.activity.FastSearchActivity;
import com.github.tvbox.osc.ui.activity.HomeActivity;
import com.github.tvbox.osc.ui.activity.SearchActivity;
import com.github.tvbox.osc.ui.tv.widget.SearchKeyboard;
import com.sun.net.httpserver.HttpServer;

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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import androidx.recyclerview.widget.RecyclerView;

import stubserver.SiteServer;
import stubserver.WordServer;

/** The search jobs, each started from its screen's intent on the site and word servers' data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class SearchJobsTest {
    /**
     * Started fresh in start and stopped in stop, so every test gets its own config and site data
     * from the same resource folder.
     */
    private SiteServer sites;
    /**
     * Serves the hot, suggest and get.php endpoints whose URLs start stores before the home screen
     * loads.
     */
    private WordServer words;
    /**
     * Launcher screen opened in start; the home long-press test reaches its first fragment through
     * it.
     */
    private HomeActivity home;

    @Before
    public void start() throws Exception {
        // Dropping any config loaded by an earlier test makes the launch below fetch config.json
        // from this test's server; stop releases it again for the next test.
        ApiConfig.release();
        File data = new File("src/test/resources/site");
        sites = SiteServer.start(data);
        words = WordServer.start(data);
        // These URLs must be stored before the launch below, since loading the home screen is what
        // reads them.
        AppUtils.putString("api_url", sites.url("/config.json"));
        AppUtils.putString("hot_api", words.url("/hot"));
        AppUtils.putString("suggest_api", words.url("/suggest"));
        AppUtils.putString("fenci_api", words.url("/get.php"));
        Context context = RuntimeEnvironment.getApplication();
        // The package's launch intent resolves to the launcher activity, which the cast expects to
        // be HomeActivity.
        home = (HomeActivity) launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    @After
    public void stop() {
        sites.stop();
        words.stop();
        ApiConfig.release();
    }

    /**
     * Settling before returning lets callers assert right away on results that background work and
     * posted messages produce.
     */
    private static Activity launch(Intent intent) throws Exception {
        Activity activity = StartScreen.launch(intent);
        StartScreen.settle(activity);
        return activity;
    }

    private static <T extends Activity> T open(Class<T> screen, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come as alternating key and value, so open(DetailActivity.class, "id", "103",
        // "sourceKey", "demo") puts id=103 and sourceKey=demo; an odd count throws
        // ArrayIndexOutOfBoundsException on extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return screen.cast(launch(intent));
    }

    /**
     * The layout manager only knows laid-out rows, so this returns null for a position that is off
     * screen.
     */
    private static View row(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static List<String> names(BaseAdapter adapter) {
        List<String> out = new ArrayList<>();
        // A video becomes name@sourceKey, for example "剧集3@demo"; any other item is cast to
        // String, so an adapter holding anything else throws ClassCastException.
        for (Object item : adapter.data) out.add(item instanceof Movie.Video ? ((Movie.Video) item).name + "@" + ((Movie.Video) item).sourceKey : (String) item);
        return out;
    }

    @Test
    public void searchTypedTitleOnAllSitesKeepsHistoryRefusesEmptyAndClears() throws Exception {
        SearchActivity search = open(SearchActivity.class);
        search.findViewById(R.id.tvSearch).performClick();
        // Searching with an empty input only shows this toast; no search runs.
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());

        // The keyboard's first child is its key grid; three presses by position leave "2" in the
        // input, and the clear button empties it again.
        RecyclerView keys = (RecyclerView) ((SearchKeyboard) search.findViewById(R.id.keyBoardRoot)).getChildAt(0);
        row(keys, 0).performClick();
        row(keys, 36).performClick();
        row(keys, 27).performClick();
        assertEquals("2", search.searchInput.getText().toString());
        search.findViewById(R.id.tvClear).performClick();
        assertEquals("", search.searchInput.getText().toString());
        // The input method stays off for the remote until the input is clicked.
        int imeOff = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // Masking with the flag reads just that bit: it is set while the remote drives the screen
        // and is cleared once the input itself is clicked.
        assertEquals(imeOff, search.getWindow().getAttributes().flags & imeOff);
        search.searchInput.performClick();
        assertEquals(0, search.getWindow().getAttributes().flags & imeOff);
        SearchActivity.showKeyboard = false;

        search.searchInput.setText("剧集3");
        search.findViewById(R.id.tvSearch).performClick();
        StartScreen.settle(search);
        // Each of the three sites answers with one hit named 剧集3; sets are compared because the
        // sites answer in no fixed order.
        assertEquals(new HashSet<>(Arrays.asList("剧集3@demo", "剧集3@demo2", "剧集3@csp")), new HashSet<>(names(search.searchAdapter)));
        List<String> shown = StartScreen.visibleTexts(search.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("剧集3", "演示站", "备用站", "插件站", "更新至12集")));
        // A finished search stores its keyword in the saved history list.
        assertEquals(Arrays.asList("剧集3"), AppUtils.readList("SEARCH_HISTORY", String.class));
    }

    @Test
    public void aSiteThatCannotBeReachedAddsNothingAndTheOthersStillShow() throws Exception {
        // Port 1 on the loopback address refuses the connection, so demo2's search fails while
        // demo and csp still fill the list.
        ApiConfig.get().getSource("demo2").api = "http://127.0.0.1:1/api";
        SearchActivity search = open(SearchActivity.class, "keyword", "剧集3");
        assertEquals(new HashSet<>(Arrays.asList("剧集3@demo", "剧集3@csp")), new HashSet<>(names(search.searchAdapter)));
    }

    @Test
    public void hotWordsOnOpenSuggestionsWhileTypingAndATappedWordIsSearched() throws Exception {
        SearchActivity search = open(SearchActivity.class);
        // Hot words fill the keyword list when the screen opens; typing replaces them with the
        // suggestions that the suggest endpoint gives for the text.
        assertEquals(Arrays.asList("剧集", "电影", "剧集合集", "电影3"), names(search.keywordAdapter));
        search.searchInput.setText("电影");
        StartScreen.settle(search);
        assertEquals(Arrays.asList("电影", "电影3"), names(search.keywordAdapter));

        // The second chip, 电影3, is searched when tapped: three hits, with 电影3 first.
        row(search.findViewById(R.id.mGridViewWord), 1).performClick();
        StartScreen.settle(search);
        assertEquals(3, search.searchAdapter.getItemCount());
        assertEquals("电影3", ((Movie.Video) search.searchAdapter.getItem(0)).name);
    }

    @Test
    public void sourceDialogListsSearchableSitesSelectsAllAndLimitsTheSearch() throws Exception {
        // With csp made unsearchable, the source dialog lists only demo and demo2.
        ApiConfig.get().getSource("csp").searchable = 0;
        SearchActivity search = open(SearchActivity.class);
        search.findViewById(R.id.tvSource).performClick();
        SourceSelectDialog dialog = (SourceSelectDialog) ShadowDialog.getLatestDialog();
        StartScreen.settle(search);
        RecyclerView list = dialog.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        CheckBox second = (CheckBox) row(list, 1);
        assertEquals("备用站", second.getText().toString());
        // Unchecking 备用站 removes demo2 from the checked map. The next search then asks only demo,
        // and the saved search_sources list holds just demo.
        second.performClick();
        assertFalse(search.checkedSources.containsKey("demo2"));

        search.searchInput.setText("电影1");
        search.findViewById(R.id.tvSearch).performClick();
        StartScreen.settle(search);
        // All four hits come from demo alone: 电影1, 电影10, 电影11 and 电影12 all begin with the keyword.
        assertEquals(new HashSet<>(Arrays.asList("电影1@demo", "电影10@demo", "电影11@demo", "电影12@demo")), new HashSet<>(names(search.searchAdapter)));
        assertEquals(Arrays.asList("demo"), AppUtils.readList("search_sources", String.class));

        // Select all checks every listed site again, so the keys return to demo and demo2; csp
        // stays out because it cannot be searched.
        dialog.findViewById(R.id.selectAll).performClick();
        StartScreen.settle(search);
        assertTrue(second.isChecked());
        assertEquals(new HashSet<>(Arrays.asList("demo", "demo2")), search.checkedSources.keySet());
    }

    @Test
    public void openedForATitleTheFirstHitOpensItsDetailPageToSearchAgain() throws Exception {
        // A title extra makes the screen search it and start the first hit's detail page with
        // NeedResearch set. Its sourceKey may be any of the three sites, because the first hit is
        // whichever site answers first.
        SearchActivity search = open(SearchActivity.class, "title", "剧集2");
        Intent detail = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("id"));
        assertEquals("剧集2", detail.getStringExtra("title"));
        assertTrue(detail.getBooleanExtra("NeedResearch", false));
        assertTrue(Arrays.asList("demo", "demo2", "csp").contains(detail.getStringExtra("sourceKey")));
    }

    @Test
    public void longPressDeletesAHistoryKeyword() throws Exception {
        // History is seeded before the screen opens, because the screen reads the saved list when
        // it starts.
        AppUtils.putObject("SEARCH_HISTORY", Arrays.asList("剧集", "电影"));
        SearchActivity search = open(SearchActivity.class);
        row(search.findViewById(R.id.mGridViewHistory), 0).performLongClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("电影"), names(search.searchHistoryAdapter));
        assertEquals(Arrays.asList("电影"), AppUtils.readList("SEARCH_HISTORY", String.class));
    }

    @Test
    public void fastSearchGroupsBySiteZoomsFocusOpensDetailsAndFolders() throws Exception {
        // The word list holds the title alone, and the site list shows the name of each site that
        // had a hit.
        FastSearchActivity fast = open(FastSearchActivity.class, "title", "剧集");
        assertEquals(Arrays.asList("剧集"), names(fast.wordAdapter));
        assertEquals(new HashSet<>(Arrays.asList("演示站", "备用站", "插件站")), new HashSet<>(names(fast.siteAdapter)));
        RecyclerView grid = fast.findViewById(R.id.mGridView);
        // Clicking a site row limits the grid to that site's four results, and shownSite records
        // which site is shown.
        row(fast.findViewById(R.id.mGridViewSite), 1).performClick();
        StartScreen.settle(fast);
        String site = fast.shownSite;
        assertEquals(4, fast.searchAdapter.getItemCount());
        for (Movie.Video video : fast.searchAdapter.data) assertEquals(site, ApiConfig.get().getSource(video.sourceKey).getName());

        View first = row(grid, 0);
        first.requestFocus();
        StartScreen.settle(fast);
        // A focused grid cell is scaled up to 1.07.
        assertEquals(1.07f, first.getScaleX(), 0.001f);

        // Clicking a plain result starts its detail page with the id and sourceKey of the clicked
        // video.
        first.performClick();
        Intent detail = Shadows.shadowOf(fast).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(fast.searchAdapter.data.get(0).id, detail.getStringExtra("id"));
        assertEquals(fast.searchAdapter.data.get(0).sourceKey, detail.getStringExtra("sourceKey"));

        // The fourth result is a folder: clicking it lists its contents, and back returns to the
        // site's four results.
        row(grid, 3).performClick();
        StartScreen.settle(fast);
        assertEquals("剧集合集", fast.currentFolder.name);
        assertEquals(Arrays.asList("合集里的剧"), Arrays.asList(fast.searchAdapter.data.get(0).name));
        fast.onBackPressed();
        assertEquals(4, fast.searchAdapter.getItemCount());
    }

    @Test
    public void longPressOnAHomeVideoOpensTheFastSearchOfItsTitle() throws Exception {
        // Robolectric records a started intent without running it, so the fast search screen is
        // launched here from that recorded intent.
        row(((UserHomeFragment) home.fragments.get(0)).hotList, 0).performLongClick();
        FastSearchActivity fast = (FastSearchActivity) launch(Shadows.shadowOf(home).getNextStartedActivity());
        assertEquals("电影1", fast.searchTitle);
        assertEquals(new HashSet<>(Arrays.asList("演示站", "备用站", "插件站")), new HashSet<>(names(fast.siteAdapter)));
    }

    /** The quick-search dialog of the detail page, once the sites have answered. */
    private static QuickSearchDialog quickSearch(DetailActivity detail) throws Exception {
        // The dialog is fetched before settling, so it is the one this click showed, and it is
        // settled through its owning page.
        detail.findViewById(R.id.tvQuickSearch).performClick();
        QuickSearchDialog dialog = (QuickSearchDialog) ShadowDialog.getLatestDialog();
        StartScreen.settle(detail);
        return dialog;
    }

    @Test
    public void quickSearchFromDetailShowsOtherSitesWordChipsAndSearchesATappedWord() throws Exception {
        DetailActivity detail = open(DetailActivity.class, "id", "103", "sourceKey", "demo");
        QuickSearchDialog dialog = quickSearch(detail);
        // The page's own site, demo, is left out, so only demo2 and csp hits appear.
        assertEquals(new HashSet<>(Arrays.asList("剧集3@demo2", "剧集3@csp")), new HashSet<>(names(dialog.adapter)));
        assertEquals(new HashSet<>(Arrays.asList("剧集", "剧集3")), new HashSet<>(names(dialog.wordAdapter)));
        // Each result row joins the site name, title and remark with two spaces.
        assertTrue(StartScreen.visibleTexts(dialog.getWindow().getDecorView()).contains("备用站  剧集3  更新至12集"));

        // The chip is found by its text, because the order of the word chips is not fixed.
        row(dialog.wordGridView, names(dialog.wordAdapter).indexOf("剧集")).performClick();
        StartScreen.settle(detail);
        // Searching 剧集 replaces the results with eight hits.
        assertEquals(8, dialog.adapter.getItemCount());

        dialog.dismiss();
        StartScreen.settle(detail);
        // After dismissal, an event with code 2 carrying a video no longer changes the adapter, so
        // the closed dialog takes no more results.
        EventBus.getDefault().post(new Event(2, Arrays.asList(new Movie.Video())));
        assertEquals(8, dialog.adapter.getItemCount());
    }

    @Test
    public void aQuickSearchClosedAtOnceKeepsTheAnswersOfTheSitesAskedHoldsTheOthersAndAsksThemWhenItOpensAgain() throws Exception {
        // Every request to this server blocks on the latch until the test counts it down; the
        // cached pool gives each blocked request its own thread.
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.createContext("/", exchange -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = "{\"list\":[{\"vod_id\":\"9\",\"vod_name\":\"剧集3\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        slow.start();
        // Five sites that answer only when the test lets them come first and keep the five searches busy.
        Map<String, SourceBean> sites = new LinkedHashMap<>(ApiConfig.get().sourceBeanList);
        // The slow sites are put in first and the saved sites added after them, so in the map's
        // insertion order the slow ones are asked before demo2 and csp.
        ApiConfig.get().sourceBeanList.clear();
        for (int i = 0; i < 5; i++) {
            SourceBean bean = new SourceBean();
            bean.key = "slow" + i;
            bean.type = 1;
            bean.api = "http://127.0.0.1:" + slow.getAddress().getPort() + "/api";
            ApiConfig.get().sourceBeanList.put(bean.key, bean);
        }
        ApiConfig.get().sourceBeanList.putAll(sites);
        DetailActivity detail = open(DetailActivity.class, "id", "103", "sourceKey", "demo");
        detail.findViewById(R.id.tvQuickSearch).performClick();
        // Dismissing at once, before any site answers, leaves the later sites unasked.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        answer.countDown();
        StartScreen.settle(detail);
        // demo2 and csp stay held as the two pending tasks, because the dialog closed before they
        // were asked.
        assertEquals(2, detail.pendingTasks.size());
        // The five sites asked before the dialog closed answer all the same.
        assertEquals(5, detail.quickSearchResults.size());
        // Reopening the dialog asks the held sites, so the five kept slow answers and the two new
        // ones make seven, sorted here for a fixed order.
        QuickSearchDialog dialog = quickSearch(detail);
        List<String> shown = names(dialog.adapter);
        Collections.sort(shown);
        assertEquals(Arrays.asList("剧集3@csp", "剧集3@demo2", "剧集3@slow0", "剧集3@slow1", "剧集3@slow2", "剧集3@slow3", "剧集3@slow4"), shown);
        // Stopping with delay 0 closes the server without waiting for open exchanges.
        slow.stop(0);
        // The page stays open after the test: it takes no word that a later test's dialog posts.
        EventBus.getDefault().unregister(detail);
    }

    @Test
    public void aTappedQuickSearchResultClosesTheDialogAndOpensItsPage() throws Exception {
        DetailActivity detail = open(DetailActivity.class, "id", "103", "sourceKey", "demo");
        QuickSearchDialog dialog = quickSearch(detail);
        Movie.Video first = (Movie.Video) dialog.adapter.getItem(0);
        row(dialog.gridView, 0).performClick();
        // Tapping a result dismisses the dialog and starts a detail page for that video's id and
        // source.
        assertFalse(dialog.isShowing());
        Intent page = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(first.id, page.getStringExtra("id"));
        assertEquals(first.sourceKey, page.getStringExtra("sourceKey"));
    }
}
