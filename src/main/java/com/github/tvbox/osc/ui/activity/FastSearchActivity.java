package com.github.tvbox.osc.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.base.QuickSearchActivity;
import com.github.tvbox.osc.bean.AbsXml;
import com.github.tvbox.osc.bean.Movie;
import com.lorretec.ApiConfig;
import com.lorretec.AppUtils;
import com.lorretec.Event;
import com.lorretec.EventBus;
import com.lorretec.EventSubscribe;
import com.lorretec.FastSearchCallback;
import com.lorretec.FastSearchItemClickListener;
import com.lorretec.GridAdapter;
import com.lorretec.ItemScaleListener;
import com.lorretec.SourceRepository;
import com.lorretec.SubtitleAdapter;
import com.lorretec.GetRequest;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Stack;

/**
 * The fast search of a "title": its words from the word service ("fenci_api") as chips above, the
 * sites that found it on the left and the found videos of the picked site on the right. A folder
 * result opens in place; back returns to the folder left, then to the results.
 */
public class FastSearchActivity extends QuickSearchActivity {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final GridAdapter searchAdapter = new GridAdapter();
    public final SubtitleAdapter wordAdapter = new SubtitleAdapter(8);
    public final SubtitleAdapter siteAdapter = new SubtitleAdapter(8);
    /** The found videos by site name, in the order the sites answered. */
    public final LinkedHashMap<String, List<Movie.Video>> resultsBySite = new LinkedHashMap<>();
    public final Stack<Movie.Video> folderStack = new Stack<>();
    public Movie.Video currentFolder;
    public String shownSite;
    /** The search under way: each search asks through a repository of its own. */
    public SourceRepository searchRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_search);
        TvRecyclerView wordList = findViewById(R.id.mGridViewWord);
        wordList.setLayoutManager(new V7LinearLayoutManager(this, 0, false));
        wordList.setAdapter(wordAdapter);
        wordAdapter.setOnItemClickListener((adapter, view, position) -> search((String) adapter.getItem(position)));
        TvRecyclerView siteList = findViewById(R.id.mGridViewSite);
        siteList.setAdapter(siteAdapter);
        siteAdapter.setOnItemClickListener((adapter, view, position) -> showSite((String) adapter.getItem(position)));
        TvRecyclerView grid = findViewById(R.id.mGridView);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(searchAdapter);
        grid.setOnItemListener(new ItemScaleListener(this));
        searchAdapter.setOnItemClickListener(new FastSearchItemClickListener(this));
        EventBus.getDefault().register(this);

        searchTitle = getIntent().getStringExtra("title");
        new GetRequest<String>(AppUtils.getStringOrDefault("fenci_api", "http://api.pullword.com/get.php")).tag("fenci")
                .params("source", searchTitle).params("param1", "0").params("param2", "0").params("json", "1")
                .execute(new FastSearchCallback(this));
        search(searchTitle);
    }

    /** The word chips, split by the word service. */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event event) {
        if (event.type == 4 && event.obj != null) {
            wordAdapter.setNewData((List) event.obj);
        }
    }

    /** Searches the word on every searchable site; the first site to find it shows. */
    public void search(String keyword) {
        onResultPicked();
        currentFolder = null;
        folderStack.clear();
        resultsBySite.clear();
        siteAdapter.setNewData(new ArrayList<>());
        searchAdapter.setNewData(new ArrayList<>());
        shownSite = null;
        searchRepository = new SourceRepository();
        searchRepository.resultData.observeForever(xml -> {
            if (xml != null && !xml.movie.videoList.isEmpty()) {
                String site = ApiConfig.get().getSource(xml.movie.videoList.get(0).sourceKey).getName();
                resultsBySite.put(site, xml.movie.videoList);
                ((List) siteAdapter.data).add(site);
                siteAdapter.notifyItemInserted(siteAdapter.getItemCount() - 1);
                if (shownSite == null) {
                    showSite(site);
                }
            }
        });
        searchRepository.search(1, keyword, null, null);
    }

    public void showSite(String name) {
        shownSite = name;
        currentFolder = null;
        folderStack.clear();
        searchAdapter.setNewData(new ArrayList<>(resultsBySite.get(name)));
    }

    /** A result was picked: the searches still out stop. */
    public void onResultPicked() {
        if (searchRepository != null) {
            searchRepository.stopSearch();
        }
    }

    /** Shows the videos in the folder, read from its site. */
    public void openFolder(Movie.Video folder) {
        searchAdapter.setNewData(new ArrayList<>());
        new Thread(() -> {
            AbsXml xml = SourceRepository.listFolder(ApiConfig.get().getSource(folder.sourceKey), folder.id, "fast_search");
            handler.post(() -> {
                if (folder == currentFolder && xml != null) {
                    searchAdapter.setNewData(xml.movie.videoList);
                }
            });
        }).start();
    }

    @Override
    public void onBackPressed() {
        if (currentFolder == null) {
            super.onBackPressed();
        } else if (folderStack.isEmpty()) {
            showSite(shownSite);
        } else {
            currentFolder = folderStack.pop();
            openFolder(currentFolder);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        onResultPicked();
        super.onDestroy();
    }
}
