package com.github.tvbox.osc.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.ui.tv.widget.SearchKeyboard;
import com.lorretec.AppUtils;
import com.lorretec.BaseAdapter;
import com.lorretec.EventBus;
import com.lorretec.EventSubscribe;
import com.lorretec.HttpClientHolder;
import com.lorretec.SearchCallback;
import com.lorretec.SearchClearListener;
import com.lorretec.SearchFragment;
import com.lorretec.SearchInputClickListener;
import com.lorretec.SearchItemClickListener;
import com.lorretec.SearchResultAdapter;
import com.lorretec.SearchResultCallback;
import com.lorretec.SearchSourceClickListener;
import com.lorretec.ServerMessage;
import com.lorretec.SourceRepository;
import com.lorretec.SourceSelectDialog;
import com.lorretec.SubtitleAdapter;
import com.lorretec.GetRequest;
import com.lorretec.TaggedDelegate;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The search screen: a keyword typed in the input or on the screen keyboard, or picked from the
 * hot words, suggestions or history, is searched on every chosen searchable site; the results
 * arrive site by site. The hot words and suggestions come from the services that the settings
 * "hot_api" and "suggest_api" name. Opened with a "title", it opens the detail page of the title's
 * first hit (SearchFragment); opened with a "keyword", it searches that word.
 */
public class SearchActivity extends BaseActivity {
    /** Set once the soft keyboard was asked for: the screen then leaves the input method on. */
    public static boolean showKeyboard;
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    /** The same handler, under the name the suggestions callback uses. */
    public final Handler handler = mHandler;
    public EditText searchInput;
    /** The hot words, then the suggestions for the typed text. */
    public BaseAdapter keywordAdapter;
    public BaseAdapter searchHistoryAdapter;
    public SearchResultAdapter searchAdapter;
    public HashMap<String, String> checkedSources;
    public SourceSelectDialog sourceDialog;
    /** The search under way: each search asks through a repository of its own. */
    public SourceRepository searchRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        if (!showKeyboard) {
            // The remote types on the screen keyboard; the input method stays off until asked for.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        searchInput = findViewById(R.id.etSearch);
        searchInput.setOnClickListener(new SearchInputClickListener(this));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                loadSuggestions(s.toString().trim());
            }
        });
        findViewById(R.id.tvSearch).setOnClickListener(v -> search(searchInput.getText().toString().trim()));
        findViewById(R.id.tvClear).setOnClickListener(new SearchClearListener(this));
        findViewById(R.id.tvSource).setOnClickListener(new SearchSourceClickListener(this));
        ((SearchKeyboard) findViewById(R.id.keyBoardRoot)).searchKeyListener = (position, key) -> {
            String text = searchInput.getText().toString();
            if (SearchKeyboard.DELETE.equals(key)) {
                searchInput.setText(text.isEmpty() ? text : text.substring(0, text.length() - 1));
            } else {
                searchInput.setText(text + key);
            }
        };

        keywordAdapter = new SubtitleAdapter(8);
        keywordAdapter.setOnItemClickListener(new SearchItemClickListener(this));
        ((TvRecyclerView) findViewById(R.id.mGridViewWord)).setAdapter(keywordAdapter);

        searchHistoryAdapter = new SubtitleAdapter(8);
        searchHistoryAdapter.setNewData(AppUtils.readList("SEARCH_HISTORY", String.class));
        searchHistoryAdapter.setOnItemClickListener((adapter, view, position) -> search((String) adapter.getItem(position)));
        searchHistoryAdapter.setOnItemLongClickListener(new TaggedDelegate(this, 0));
        TvRecyclerView historyList = findViewById(R.id.mGridViewHistory);
        historyList.setLayoutManager(new V7LinearLayoutManager(this, 0, false));
        historyList.setAdapter(searchHistoryAdapter);

        searchAdapter = new SearchResultAdapter();
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            Movie.Video video = (Movie.Video) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", video.id);
            bundle.putString("sourceKey", video.sourceKey);
            jumpActivity(DetailActivity.class, bundle);
        });
        TvRecyclerView grid = findViewById(R.id.mGridView);
        // The one-line rows of "search_view" 0 take the whole width; posters stand five a row.
        grid.setLayoutManager(new GridLayoutManager(this, AppUtils.get("search_view", 1) == 0 ? 1 : 5));
        grid.setAdapter(searchAdapter);

        checkedSources = AppUtils.loadSearchSources();
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            // Opened for a title: the detail page of its first hit opens at once.
            getSupportFragmentManager().beginTransaction().add(SearchFragment.of(title), "title").commit();
        }
        String keyword = getIntent().getStringExtra("keyword");
        if (keyword != null) {
            search(keyword);
        }
        String hotApi = AppUtils.getStringOrDefault("hot_api", "");
        if (!hotApi.isEmpty()) {
            new GetRequest<String>(hotApi).tag("search_hot").execute(new SearchResultCallback(this));
        }
    }

    /** Asks for the suggestions of the typed text; an earlier question that is still out is dropped. */
    public void loadSuggestions(String text) {
        String suggestApi = AppUtils.getStringOrDefault("suggest_api", "");
        HttpClientHolder.SingletonHolder.INSTANCE.cancelTag("search_suggest");
        if (!text.isEmpty() && !suggestApi.isEmpty()) {
            new GetRequest<String>(suggestApi).tag("search_suggest").params("wd", text).execute(new SearchCallback(this));
        }
    }

    /**
     * Searches the keyword on the chosen searchable sites; results of an earlier search that come
     * late are dropped. The keyword goes first in the search history.
     */
    public void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> history = searchHistoryAdapter.data;
        history.remove(keyword);
        history.add(0, keyword);
        searchHistoryAdapter.notifyDataSetChanged();
        AppUtils.putObject("SEARCH_HISTORY", history);
        AppUtils.putObject("search_sources", new ArrayList<>(checkedSources.keySet()));

        stopSearch();
        searchAdapter.setNewData(new ArrayList<>());
        searchRepository = new SourceRepository();
        searchRepository.resultData.observeForever(xml -> {
            if (xml != null) {
                searchAdapter.addData(xml.movie.videoList);
            }
        });
        searchRepository.search(0, keyword, checkedSources, null);
    }

    /** A search pushed from the control page while this screen is shown. */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onServerMessage(ServerMessage message) {
        if (message.type == ServerMessage.SERVER_SEARCH) {
            search((String) message.obj);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the shown search screen takes a pushed search: home opens one otherwise.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    public void stopSearch() {
        if (searchRepository != null) {
            searchRepository.stopSearch();
        }
    }

    @Override
    protected void onDestroy() {
        stopSearch();
        super.onDestroy();
    }
}
