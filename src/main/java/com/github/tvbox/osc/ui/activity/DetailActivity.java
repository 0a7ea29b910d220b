package com.github.tvbox.osc.ui.activity;

import android.os.Bundle;

import com.github.tvbox.osc.base.QuickSearchActivity;
import com.github.tvbox.osc.bean.AbsXml;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.bean.SourceBean;
import com.lorretec.ApiConfig;
import com.lorretec.Event;
import com.lorretec.EventBus;
import com.lorretec.EventSubscribe;
import com.lorretec.HttpClientHolder;
import com.lorretec.SourceRepository;

import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The detail screen of a video, opened with its "id" and "sourceKey". Its quick search
 * (DetailSearchClickListener) looks for the title on the other sites the searches cover.
 */
public class DetailActivity extends QuickSearchActivity {
    /** Read by the quick search before it touches the screen. */
    public static int sharedFlag;
    public Movie.Video video;
    public HashMap<String, String> searchSources;
    public boolean quickSearchStarted;
    public final List<Movie.Video> quickSearchResults = new ArrayList<>();
    public ExecutorService searchExecutor;
    /** The site searches that a closed quick-search dialog left unstarted. */
    public List<Runnable> pendingTasks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Searches searchTitle on the other quick-searchable sites of searchSources, five at a time;
     * each site's results join quickSearchResults and go to the dialog (event 2) as they come.
     */
    public void startQuickSearch() {
        String title = searchTitle;
        searchExecutor = Executors.newFixedThreadPool(5);
        for (SourceBean bean : ApiConfig.get().getSourceBeanList()) {
            if (bean.isSearchable() && bean.quickSearch == 1 && searchSources.containsKey(bean.getKey())
                    && !bean.getKey().equals(video.sourceKey)) {
                searchExecutor.execute(() -> {
                    AbsXml xml = SourceRepository.search(bean, title, true, "quick_search");
                    runOnUiThread(() -> {
                        if (title.equals(searchTitle) && xml != null && !xml.movie.videoList.isEmpty()) {
                            quickSearchResults.addAll(xml.movie.videoList);
                            EventBus.getDefault().post(new Event(2, xml.movie.videoList));
                        }
                    });
                });
            }
        }
    }

    /** A word chip of the quick-search dialog (event 5): the quick search starts over with the word. */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void refreshQuickSearch(Event event) {
        if (event.type == 5) {
            if (searchExecutor != null) {
                searchExecutor.shutdownNow();
            }
            HttpClientHolder.SingletonHolder.INSTANCE.cancelTag("quick_search");
            searchTitle = (String) event.obj;
            quickSearchResults.clear();
            startQuickSearch();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (searchExecutor != null) {
            searchExecutor.shutdownNow();
        }
        super.onDestroy();
    }
}
