package com.github.tvbox.osc.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.XNF5015.osd.R;
import com.blankj.utilcode.util.ToastUtils;
import com.github.tvbox.osc.base.QuickSearchActivity;
import com.github.tvbox.osc.bean.AbsXml;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.bean.VodInfo;
import com.lorretec.AlternateSources;
import com.lorretec.AppDatabase;
import com.lorretec.AppUtils;
import com.lorretec.BaseAdapter;
import com.lorretec.DetailFocusListener;
import com.lorretec.DetailSearchClickListener;
import com.lorretec.DetailSeriesClickListener;
import com.lorretec.SeriesFlagSelectListener;
import com.lorretec.Event;
import com.lorretec.EventBus;
import com.lorretec.EventSubscribe;
import com.lorretec.VodCollectClickListener;
import com.lorretec.HistoryRecord;
import com.lorretec.HistoryUtils;
import com.lorretec.HttpClientHolder;
import com.lorretec.ImageLoader;
import com.lorretec.ImageUrls;
import com.lorretec.PlayFragment;
import com.lorretec.BaseViewHolder;
import com.lorretec.SourceRepository;
import com.lorretec.ThunderHelper;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The detail screen of a video, opened with its "id" and "sourceKey": its cover, title and text,
 * the favourite button, its play lines and the episodes of the chosen line. A click on an episode
 * plays it, a long press downloads it. The quick search (DetailSearchClickListener) looks for the
 * title on the other sites the searches cover; opened to search again ("NeedResearch", from the
 * history or a searched title) it runs at once. The title's namesakes it finds are the sites that
 * the player may switch to (AlternateSources).
 */
public class DetailActivity extends QuickSearchActivity {
    /** The video shown. */
    public Movie.Video video;
    public HashMap<String, String> searchSources;
    public boolean quickSearchStarted;
    public final List<Movie.Video> quickSearchResults = new ArrayList<>();
    public ExecutorService searchExecutor;
    /** The site searches that a closed quick-search dialog left unstarted. */
    public List<Runnable> pendingTasks;
    /** The quick search under way: each search asks through a repository of its own. */
    public SourceRepository quickSearch;
    public String sourceKey;
    public VodInfo vodInfo;
    public TextView tvCollect;
    public final BaseAdapter<VodInfo.VodSeriesFlag, BaseViewHolder> seriesFlagAdapter = new BaseAdapter<VodInfo.VodSeriesFlag, BaseViewHolder>(R.layout.item_series, null) {
        @Override
        public void convert(BaseViewHolder holder, VodInfo.VodSeriesFlag item) {
            holder.setText(R.id.tvSeries, item.name);
            holder.itemView.setSelected(item.selected);
        }
    };
    public final BaseAdapter<VodInfo.VodSeries, BaseViewHolder> seriesAdapter = new BaseAdapter<VodInfo.VodSeries, BaseViewHolder>(R.layout.item_series, null) {
        @Override
        public void convert(BaseViewHolder holder, VodInfo.VodSeries item) {
            holder.setText(R.id.tvSeries, item.name);
            holder.itemView.setSelected(item.selected);
        }
    };
    /** The line last chosen: back from the episodes returns to it. */
    public View seriesFlagFocus;
    /** Whether an episode has the focus. */
    public boolean itemFocused;
    public TvRecyclerView mGridViewFlag;
    public TvRecyclerView mGridView;
    private TextView tvName;
    private TextView tvDes;
    private ImageView ivThumb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        tvName = findViewById(R.id.tvName);
        tvDes = findViewById(R.id.tvDes);
        ivThumb = findViewById(R.id.ivThumb);
        tvCollect = findViewById(R.id.tvCollect);
        mGridViewFlag = findViewById(R.id.mGridViewFlag);
        mGridView = findViewById(R.id.mGridView);
        // Items change in place, so that seriesFlagFocus stays the view on screen.
        mGridViewFlag.setItemAnimator(null);
        mGridView.setItemAnimator(null);
        mGridViewFlag.setLayoutManager(new V7LinearLayoutManager(this, 0, false));
        mGridViewFlag.setAdapter(seriesFlagAdapter);
        mGridViewFlag.setOnItemListener(new SeriesFlagSelectListener(this));
        mGridView.setLayoutManager(new GridLayoutManager(this, 6));
        mGridView.setAdapter(seriesAdapter);
        mGridView.setOnItemListener(new DetailFocusListener(this));
        seriesAdapter.setOnItemClickListener((adapter, view, position) -> play(position));
        seriesAdapter.setOnItemLongClickListener(new DetailSeriesClickListener(this));
        tvCollect.setOnClickListener(new VodCollectClickListener(this));
        findViewById(R.id.tvQuickSearch).setOnClickListener(new DetailSearchClickListener(this));
        EventBus.getDefault().register(this);
        sourceKey = getIntent().getStringExtra("sourceKey");
        SourceRepository sourceRepository = new ViewModelProvider(this).get(SourceRepository.class);
        sourceRepository.detailData.observe(this, this::showDetail);
        sourceRepository.getDetail(sourceKey, getIntent().getStringExtra("id"));
    }

    void showDetail(AbsXml xml) {
        if (xml == null || xml.movie == null || xml.movie.videoList.isEmpty()) {
            tvName.setText("没有找到该影片");
            return;
        }
        Movie.Video video = xml.movie.videoList.get(0);
        if (!hasThunderLinks(video.urlBean)) {
            show(video);
            return;
        }
        // Torrent, magnet and thunder links become the files they hold, one episode each.
        ThunderHelper.parse(video.urlBean, new ThunderHelper.Callback() {
            @Override
            public void onSuccess(Map map) {
                for (Object group : map.keySet()) {
                    Movie.Video.UrlBean.UrlInfo info = video.urlBean.infoList.get((Integer) group);
                    info.beanList = SourceRepository.parseUrls(info.flag, (String) map.get(group)).infoList.get(0).beanList;
                }
                runOnUiThread(() -> show(video));
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(msg);
                runOnUiThread(() -> show(video));
            }
        });
    }

    static boolean hasThunderLinks(Movie.Video.UrlBean urlBean) {
        for (Movie.Video.UrlBean.UrlInfo info : urlBean.infoList) {
            for (Movie.Video.UrlBean.UrlInfo.InfoBean bean : info.beanList) {
                String url = bean.url;
                if (url.toLowerCase().startsWith("magnet:") || ThunderHelper.isThunderLink(url) || ThunderHelper.isTorrentLink(url) || ThunderHelper.isOtherLink(url)) {
                    return true;
                }
            }
        }
        return false;
    }

    void show(Movie.Video video) {
        this.video = video;
        // The video's namesakes on the other sites are where the player may switch to.
        AlternateSources.instance = new AlternateSources();
        if (getIntent().getBooleanExtra("NeedResearch", false)) {
            searchSources = AppUtils.loadSearchSources();
            searchTitle = video.name;
            startQuickSearch();
        }
        findViewById(R.id.tvQuickSearch).setVisibility(View.VISIBLE);
        vodInfo = new VodInfo();
        vodInfo.setVideo(video);
        vodInfo.sourceKey = sourceKey;
        restoreRecord();
        tvName.setText(vodInfo.name);
        tvDes.setText(vodInfo.des);
        if (!TextUtils.isEmpty(vodInfo.pic)) {
            ImageLoader.getInstance().load(ImageUrls.resolve(vodInfo.pic)).placeholder(R.drawable.img_loading_placeholder)
                    .error(R.drawable.img_loading_placeholder).into(ivThumb, null);
        }
        boolean collected = AppDatabase.get().getVodCollectDao().findBySourceKeyAndVodId(sourceKey, vodInfo.id) != null;
        tvCollect.setText(collected ? "取消收藏" : "加入收藏");
        tvCollect.setVisibility(View.VISIBLE);
        seriesFlagAdapter.setNewData(vodInfo.seriesFlags);
        refreshList();
        if (vodInfo.playFlag != null && getSupportFragmentManager().findFragmentById(R.id.previewPlayer) == null) {
            // The chosen episode plays in the window of the page.
            Bundle args = new Bundle();
            args.putString("sourceKey", sourceKey);
            args.putSerializable("VodInfo", vodInfo);
            PlayFragment player = new PlayFragment();
            player.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.previewPlayer, player).commit();
        }
    }

    /** A title played before comes back with its line, episode and player settings. */
    void restoreRecord() {
        HistoryRecord record = AppDatabase.get().getHistoryDao().findRecord(sourceKey, vodInfo.id);
        if (record != null) {
            VodInfo kept = HistoryUtils.createGson().fromJson(record.dataJson, VodInfo.class);
            vodInfo.playerCfg = kept.playerCfg;
            List<VodInfo.VodSeries> series = vodInfo.seriesMap.get(kept.playFlag);
            if (series != null && kept.playIndex < series.size()) {
                for (VodInfo.VodSeriesFlag flag : vodInfo.seriesFlags) {
                    flag.selected = flag.name.equals(kept.playFlag);
                }
                vodInfo.playFlag = kept.playFlag;
                vodInfo.playIndex = kept.playIndex;
            }
        }
    }

    /** Back from another screen (the play screen), the page marks and its player plays what the record last kept. */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (vodInfo != null) {
            restoreRecord();
            seriesFlagAdapter.notifyDataSetChanged();
            refreshList();
        }
    }

    /** Shows the episodes of the chosen line, the playing one marked. */
    public void refreshList() {
        List<VodInfo.VodSeries> series = vodInfo.seriesMap.get(vodInfo.playFlag);
        for (int i = 0; series != null && i < series.size(); i++) {
            series.get(i).selected = i == vodInfo.playIndex;
        }
        seriesAdapter.setNewData(series);
    }

    /** Plays an episode: it is marked, the video saved to the history, and the player opened. */
    void play(int position) {
        List<VodInfo.VodSeries> series = seriesAdapter.data;
        if (vodInfo.playIndex < series.size()) {
            series.get(vodInfo.playIndex).selected = false;
            seriesAdapter.notifyItemChanged(vodInfo.playIndex);
        }
        vodInfo.playIndex = position;
        series.get(position).selected = true;
        seriesAdapter.notifyItemChanged(position);
        HistoryUtils.saveVodInfo(sourceKey, vodInfo);
        Bundle bundle = new Bundle();
        bundle.putString("sourceKey", sourceKey);
        bundle.putSerializable("VodInfo", vodInfo);
        jumpActivity(PlayActivity.class, bundle);
    }

    /**
     * Searches searchTitle on the other quick-searchable sites of searchSources, five at a time on
     * searchExecutor; each site's results join quickSearchResults and go to the dialog (event 2) as
     * they come (event 6).
     */
    public void startQuickSearch() {
        quickSearch = new SourceRepository();
        quickSearch.executor = searchExecutor = Executors.newFixedThreadPool(5);
        quickSearch.search(3, searchTitle, searchSources, video.sourceKey);
    }

    /**
     * A site answered the quick search (event 6): its videos are taken from the cache. A word chip
     * of the quick-search dialog (event 5): the quick search starts over with the word. The page's
     * player changed its settings (event 0): the title keeps them.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void refreshQuickSearch(Event event) {
        if (event.type == 6 && quickSearch != null) {
            for (String key : quickSearch.cache.keySet()) {
                AbsXml xml = quickSearch.searchResult(quickSearch.cache.remove(key), key);
                if (xml != null && !xml.movie.videoList.isEmpty()) {
                    for (Movie.Video found : xml.movie.videoList) {
                        if (found.name.equals(video.name)) {
                            AlternateSources.instance.getVideos().put(found.sourceKey, found);
                        }
                    }
                    quickSearchResults.addAll(xml.movie.videoList);
                    EventBus.getDefault().post(new Event(2, xml.movie.videoList));
                }
            }
        } else if (event.type == 0) {
            // Another page's player keeps the settings of its own title.
            PlayFragment player = (PlayFragment) getSupportFragmentManager().findFragmentById(R.id.previewPlayer);
            if (player != null && event.obj == player.playerConfig) {
                HistoryUtils.saveVodInfo(sourceKey, player.vodInfo);
            }
        } else if (event.type == 5 && quickSearch != null) {
            // The sites not asked yet for the word before are dropped and its requests cancelled.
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

    @Override
    public void onBackPressed() {
        if (itemFocused && seriesFlagFocus != null && !seriesFlagFocus.isFocused()) {
            seriesFlagFocus.requestFocus();
            return;
        }
        super.onBackPressed();
    }
}
