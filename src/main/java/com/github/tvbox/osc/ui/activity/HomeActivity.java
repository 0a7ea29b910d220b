package com.github.tvbox.osc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.XNF5015.osd.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.MovieSort;
import com.github.tvbox.osc.bean.SourceBean;
import com.lorretec.ApiConfig;
import com.lorretec.EventBus;
import com.lorretec.EventSubscribe;
import com.lorretec.HomeActivityHolder;
import com.lorretec.HomeSortItemListener;
import com.lorretec.LazyFragment;
import com.lorretec.SelectAdapter;
import com.lorretec.SelectDialog;
import com.lorretec.ServerMessage;
import com.lorretec.SortAdapter;
import com.lorretec.SortGridFragment;
import com.lorretec.SourceDiffCallback;
import com.lorretec.StoreHouseDialog;
import com.lorretec.SourceRepository;
import com.lorretec.TabEditor;
import com.lorretec.TabPagerAdapter;
import com.lorretec.UserHomeFragment;
import com.lorretec.WaterMarkTask;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher screen: loads the config unless JAR_INIT_OK says it is loaded, then shows the home
 * site's categories as tabs over a pager of their grids, the first tab being the home videos; the
 * entries below open search, live TV, history, drives and settings.
 */
public class HomeActivity extends BaseActivity {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<LazyFragment> fragments = new ArrayList<>();
    public final SortAdapter sortAdapter = new SortAdapter();
    public TextView tvName;
    public TvRecyclerView sortList;
    public ViewPager viewPager;
    public TabPagerAdapter pageAdapter;
    public SourceRepository sourceRepository;
    public View lastSelectedView;
    public View sortFocusView;
    public int selectedSortPosition;
    public int currentPageIndex;
    public boolean sortChanged;
    /** Set while the tabs are rebuilt, so that their first focus changes restyle nothing. */
    public boolean suppressSortPreSelect;

    /** Turns the pager to the last selected tab. */
    public final Runnable loadSortRunnable = () -> {
        if (sortChanged) {
            sortChanged = false;
            currentPageIndex = selectedSortPosition;
            viewPager.setCurrentItem(selectedSortPosition, false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tvName = findViewById(R.id.tvName);
        sortList = findViewById(R.id.mGridViewCategory);
        viewPager = findViewById(R.id.mViewPager);
        findViewById(R.id.tvSearch).setOnClickListener(v -> jumpActivity(SearchActivity.class, null));
        findViewById(R.id.tvLive).setOnClickListener(v -> jumpActivity(LivePlayActivity.class, null));
        findViewById(R.id.tvHistory).setOnClickListener(v -> jumpActivity(HistoryActivity.class, null));
        findViewById(R.id.tvDrive).setOnClickListener(v -> jumpActivity(DriveActivity.class, null));
        findViewById(R.id.tvSetting).setOnClickListener(v -> jumpActivity(SettingActivity.class, null));
        handler.post(new WaterMarkTask(getString(R.string.app_name)));
        sortList.setLayoutManager(new V7LinearLayoutManager(this, 0, false));
        sortList.setAdapter(sortAdapter);
        sortList.setOnItemListener(new HomeSortItemListener(this));
        sortList.setOnItemLongClickListener(new HomeActivityHolder(this));
        sourceRepository = new ViewModelProvider(this).get(SourceRepository.class);
        sourceRepository.sourceResult.observe(this, this::showSorts);
        EventBus.getDefault().register(this);
        if (getIntent().getBooleanExtra("JAR_INIT_OK", false) && ApiConfig.get().getHomeSourceBean() != null) {
            loadSort();
            return;
        }
        tvName.setText("正在加载配置…");
        ApiConfig.get().loadConfig(true, new ApiConfig.LoadConfigCallback() {
            @Override
            public void success() {
                loadSort();
            }

            @Override
            public void error(String msg) {
                tvName.setText(msg);
            }
        });
    }

    void loadSort() {
        SourceBean home = ApiConfig.get().getHomeSourceBean();
        tvName.setText(home.getName());
        sourceRepository.getSort(home);
    }

    /**
     * The home tab, then one tab per category in the order set in the settings, each with its
     * page; a site that could not be reached (null) leaves the home tab alone.
     */
    void showSorts(MovieSort sort) {
        List<MovieSort.SortData> tabs = new ArrayList<>();
        tabs.add(new MovieSort.SortData("my0", "首页"));
        if (sort != null) {
            tabs.addAll(TabEditor.inSavedOrder(sort.sortList));
        }
        fragments.clear();
        fragments.add(new UserHomeFragment());
        for (int i = 1; i < tabs.size(); i++) {
            fragments.add(SortGridFragment.newInstance(tabs.get(i)));
        }
        suppressSortPreSelect = true;
        sortAdapter.setNewData(tabs);
        pageAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, 0);
        viewPager.setAdapter(pageAdapter);
        selectedSortPosition = 0;
        currentPageIndex = 0;
        sortList.setSelection(0);
    }

    /** The filter mark of the selected tab. */
    public void showFilterIcon(boolean show) {
        if (lastSelectedView != null) {
            lastSelectedView.findViewById(R.id.tvFilter).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Picks the home site among the config's sites; home starts again on it. */
    public void showSiteDropdown() {
        List<SourceBean> sites = ApiConfig.get().getSourceBeanList();
        SelectDialog<SourceBean> dialog = new SelectDialog<>(this);
        dialog.getTitleView().setText("请选择首页数据源");
        dialog.setAdapter(new SelectAdapter.OnItemActionListener<SourceBean>() {
            @Override
            public String getLabel(SourceBean site) {
                return site.getName();
            }

            @Override
            public void onClick(SourceBean site, int position) {
                ApiConfig.get().setSourceBean(site);
                dialog.dismiss();
                startActivity(restartIntent(HomeActivity.this));
            }
        }, new SourceDiffCallback(null), sites, sites.indexOf(ApiConfig.get().getHomeSourceBean()));
        dialog.show();
    }

    /** Home again on the loaded config (not loaded again), the screens above it closed. */
    public static Intent restartIntent(Context context) {
        return new Intent(context, HomeActivity.class).putExtra("JAR_INIT_OK", true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /** A long press on the home tab opens the repositories, where the line is picked. */
    public void onHomeTabLongClick() {
        new StoreHouseDialog(this).show();
    }

    /** A search pushed from the control page opens the search screen, unless that screen is shown and takes it. */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void onServerMessage(ServerMessage message) {
        if (message.type == ServerMessage.SERVER_SEARCH && !(com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof SearchActivity)) {
            Bundle bundle = new Bundle();
            bundle.putString("keyword", (String) message.obj);
            jumpActivity(SearchActivity.class, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
