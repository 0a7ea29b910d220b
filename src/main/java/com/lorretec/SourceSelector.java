/*
 * Loads the list of configuration sources ("lines") and lets the user pick one in a SelectDialog.
 * On construction it reads the saved source history and the saved selected source from
 * preferences. loadSelectedSource either shows the history directly or fetches the selected
 * source's JSON over HTTP with caching. parseSourceJson turns that JSON into server entries merged
 * with the history. showSelectDialog fills the lazily built dialog and uses one shared
 * SourceSelectListener. A click on that listener saves the choice, posts an event and then runs
 * the caller's action after dismissing the dialog.
 */
package com.lorretec;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.github.tvbox.osc.bean.MoreSourceBean;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SourceSelector {
    public final Context context;
    /**
     * Both lazies are filled on first getValue, so the dialog and the listener are each built once
     * per selector and reused by every showSelectDialog call.
     */
    public final LazyValue dialogLazy;
    public final LazyValue adapterLazy;
    /**
     * Sources stored under api_history_list; never null, possibly empty.
     */
    public final List<MoreSourceBean> sourceHistory;
    /**
     * Source saved under custom_store_house_selected, or a freshly constructed MoreSourceBean when
     * nothing usable is saved; loadSelectedSource treats an empty source URL as no selection.
     */
    public final MoreSourceBean defaultSource;

    public SourceSelector(Context context) {
        Checks.checkNotNullParameter(context, "context");
        this.context = context;
        final class SourceDialogProvider extends LambdaBase<SelectDialog<MoreSourceBean>>
                implements Function0<SelectDialog<MoreSourceBean>> {
            @Override
            public final SelectDialog<MoreSourceBean> invoke() {
                return new SelectDialog<>(SourceSelector.this.context);
            }

            public SourceDialogProvider() {
                super(0);
            }
        }
        dialogLazy = LazyFactory.lazy(3, new SourceDialogProvider());
        adapterLazy = LazyFactory.lazy(3, SourceListenerFactory.INSTANCE);

        // 接口历史记录
        String historyJson = AppUtils.getString("api_history_list", null, 2);
        List history;
        try {
            // A null parse result becomes an empty list, and unreadable JSON also deletes the
            // stored key before falling back to an empty list.
            history = (List) GsonUtils.fromJsonType(historyJson, GsonUtils.listTypeOf(MoreSourceBean.class));
            if (history == null) history = new ArrayList();
        } catch (Exception unused) {
            AppUtils.remove("api_history_list");
            history = new ArrayList();
        }
        sourceHistory = history;

        // 默认接口
        MoreSourceBean selectedSource = new MoreSourceBean();
        String selectedJson = AppUtils.getString("custom_store_house_selected", null, 2);
        // A missing or empty value keeps the fresh bean; a value that fails to parse is deleted
        // from preferences and also leaves the fresh bean.
        if (!(selectedJson == null || selectedJson.length() == 0)) {
            try {
                selectedSource = (MoreSourceBean) GsonUtils.fromJsonClass(selectedJson, MoreSourceBean.class);
            } catch (Exception e) {
                AppUtils.remove("custom_store_house_selected");
            }
        }
        defaultSource = selectedSource;
    }

    /**
     * Writes the dialog title, a fixed heading plus a second line. With cacheEnabled that line is
     * the remaining cache time of request; otherwise it notes that live interface data is in use.
     * A null request gives an empty cache text, and a cache time of -1 means the cache never
     * expires.
     */
    public static final void showLineCacheStatus(SourceSelector selector,
                                                 GetRequest<?> request,
                                                 boolean cacheEnabled) {
        String cacheTimeTag = "";
        if (request != null) {
            if (request.getCacheTime() == -1L) {
                cacheTimeTag = "线路缓存永久生效";
            } else {
                // 显示缓存剩余时间
                CacheEntry<?> cacheEntry = CacheStore.Holder.INSTANCE.get(request.getCacheKey());
                if (!(cacheEntry instanceof CacheEntry)) {
                    cacheEntry = null;
                }
                StringBuilder builder = IntArrays.newBuilder("线路缓存将于");
                // localExpire comes from the cache entry stored under the request's key and is
                // null when no such entry exists; it goes through checkNotNull before the sum.
                Long localExpire = cacheEntry != null ? cacheEntry.getLocalExpire() : null;
                Checks.checkNotNull(localExpire);
                // Remaining time is the cache time plus the entry's local expire time minus now; a
                // negative result is shown with a leading minus sign.
                long expireTime = request.getCacheTime() + localExpire;
                long currentTime = System.currentTimeMillis();
                long remaining = expireTime - currentTime;
                // 最多显示两个时间单位
                int precision = Math.min(2, 5);
                String[] units = {"天", "小时", "分钟", "秒", "毫秒"};
                String remainingText;
                if (remaining == 0L) {
                    precision--;
                    // For exactly zero, precision drops to 1 and the text is "0" followed by the
                    // hour unit.
                    remainingText = "0" + units[precision];
                } else {
                    StringBuilder spanBuilder = new StringBuilder();
                    if (remaining < 0L) {
                        spanBuilder.append("-");
                        remaining = -remaining;
                    }
                    int[] unitLengths = {86400000, 3600000, 60000, 1000, 1};
                    for (int unit = 0; unit < precision; unit++) {
                        if (remaining >= unitLengths[unit]) {
                            long count = remaining / unitLengths[unit];
                            remaining -= unitLengths[unit] * count;
                            spanBuilder.append(count);
                            spanBuilder.append(units[unit]);
                        }
                    }
                    remainingText = spanBuilder.toString();
                }
                cacheTimeTag = CommonUtils.appendTwo(builder, remainingText, "后更新");
            }
        }
        SpannableStringBuilder titleText;
        if (cacheEnabled) {
            SpanUtils spanUtils = new SpanUtils(selector.getDialog().getTitleView());
            spanUtils.applyLast();
            spanUtils.type = 0;
            spanUtils.text = "选择线路\n";
            spanUtils.append(cacheTimeTag);
            spanUtils.foregroundColor = Color.parseColor("#D81B60");
            spanUtils.fontSize = AutoSizeUtils.mm2px(selector.context, 16.0f);
            titleText = spanUtils.create();
        } else {
            SpanUtils spanUtils = new SpanUtils(selector.getDialog().getTitleView());
            spanUtils.applyLast();
            spanUtils.type = 0;
            spanUtils.text = "选择线路\n";
            spanUtils.applyLast();
            spanUtils.type = 0;
            spanUtils.text = "当前使用接口数据";
            spanUtils.foregroundColor = Color.parseColor("#D81B60");
            spanUtils.fontSize = AutoSizeUtils.mm2px(selector.context, 16.0f);
            titleText = spanUtils.create();
        }
        // 设置标题文本内容
        selector.getDialog().getTitleView().setText(titleText);
    }

    /**
     * Parses the source JSON in result's body and shows it in the dialog, merged with the history.
     * A mask with the 4 bit set forces silent to false, and both calls shown pass 4, so errors
     * always toast. Any exception ends in the catch with at most a toast and no dialog. That
     * includes a null body, which becomes the text "null", and a missing urls array.
     */
    public static void parseSourceJson(SourceSelector selector, CallbackResult result, Function0 function0, boolean silent, int mask) {
        if ((mask & 4) != 0) silent = false;
        try {
            JSONObject jSONObject = new JSONObject(String.valueOf(result != null ? (String) result.body : null));
            JSONArray jSONArray = jSONObject.getJSONArray("urls");
            Checks.checkNotNullExpressionValue(jSONArray, "json.getJSONArray(\"urls\")");

            // vip
            if (jSONObject.has("vip")) {
                JSONArray jSONArray2 = jSONObject.getJSONArray("vip");
            }

            int length = jSONArray.length();
            ArrayList arrayList = new ArrayList();
            for (int index = 0; index < length; index++) {
                JSONObject jsonObj = jSONArray.getJSONObject(index);
                // Each urls entry needs both url and name strings and becomes a source marked as a
                // server source.
                MoreSourceBean moreSourceBean = new MoreSourceBean();
                String url = jsonObj.getString("url");
                Checks.checkNotNullExpressionValue(url, "jsonObj.getString(\"url\")");
                moreSourceBean.setSourceUrl(url);
                String name = jsonObj.getString("name");
                Checks.checkNotNullExpressionValue(name, "jsonObj.getString(\"name\")");
                moreSourceBean.setSourceName(name);
                moreSourceBean.setServer(true);
                arrayList.add(moreSourceBean);
            }

            // Server sources are keyed by URL so history entries can be checked against them; the
            // initial capacity is at least 16.
            LinkedHashMap linkedHashMap = new LinkedHashMap(AppUtils.mapCapacity(AppUtils.sizeOrDefault(arrayList, 10)) < 16 ? 16 : AppUtils.mapCapacity(AppUtils.sizeOrDefault(arrayList, 10)));
            for (Object element : arrayList) {
                MoreSourceBean source = (MoreSourceBean) element;
                linkedHashMap.put(source.getSourceUrl(), element);
            }

            // 合并历史记录
            int collectionSizeOrDefault2 = 0;
            // History entries whose URL is already a server source are left out, and the rest are
            // appended after the server sources. nextIndex counts every history entry, so for
            // history [A already on the server, B with no name] B is named 自定义配置地址2.
            for (Object item : selector.sourceHistory) {
                int nextIndex = collectionSizeOrDefault2 + 1;
                if (collectionSizeOrDefault2 < 0) {
                    AppUtils.throwIndexOverflow();
                    throw null;
                }
                MoreSourceBean it = (MoreSourceBean) item;
                if (linkedHashMap.get(it.getSourceUrl()) == null) {
                    if (it.getSourceName().length() == 0) {
                        it.setSourceName("自定义配置地址" + nextIndex);
                    }
                    arrayList.add(it);
                }
                collectionSizeOrDefault2 = nextIndex;
            }

            // 等于api_url的值的为历史记录内就选中
            String api_url_ = AppUtils.getStringOrDefault("api_url", "");
            // The preselected row is the first merged source accepted by UrlMatchPredicate for the
            // saved api_url; with no match the index is -1.
            UnaryFunction urlPredicate = new UrlMatchPredicate(api_url_);
            Object defaultSource_ = null;
            for (Object element : arrayList) {
                if ((Boolean) urlPredicate.invoke(element)) {
                    defaultSource_ = element;
                    break;
                }
            }

            MoreSourceBean defaultsource = (MoreSourceBean) defaultSource_;
            selector.showSelectDialog(arrayList,
                    defaultsource != null ? Integer.valueOf(arrayList.indexOf(defaultsource)) : -1, function0);
        } catch (Exception e) {
            if (!silent) {
                Toast.makeText(selector.context,
                        IntArrays.newBuilder("接口无效，请更换接口").append(e.getMessage()).toString(), 1).show();
            }
        }
    }

    /**
     * Chooses where the line list comes from. With no history and no selected source URL it opens
     * a StoreHouseDialog on the top activity instead. With only the selected URL empty, it shows
     * the history and preselects the entry equal to api_url, or index -1 when none matches.
     * Otherwise it downloads the selected source's JSON. In every case but the first, function0
     * runs after the user picks a line.
     */
    public final void loadSelectedSource(Function0<TaskResult> function0) {
        if (this.sourceHistory.isEmpty() && (defaultSource.getSourceUrl().length() == 0)) {
            // 接口记录为空且默认接口为空
            Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
            Checks.checkNotNullExpressionValue(activity, "getTopActivity()");
            new StoreHouseDialog(activity).show();
            return;
        }

        if (defaultSource.getSourceUrl().length() == 0) {
            String stringOrDefault = AppUtils.getStringOrDefault("api_url", "");
            List<MoreSourceBean> list = this.sourceHistory;
            Object foundElement = null;
            for (Object element : list) {
                if (Checks.areEqual(((MoreSourceBean) element).getSourceUrl(), stringOrDefault)) {
                    foundElement = element;
                    break;
                }
            }
            MoreSourceBean findedSource = (MoreSourceBean) foundElement;

            List<MoreSourceBean> list2 = this.sourceHistory;
            Checks.checkNotNullParameter(list2, "<this>");
            showSelectDialog(list2, list2.indexOf(findedSource), function0);
        } else {
            // 接口非空
            if (defaultSource.getSourceUrl().startsWith("clan://")) {
                defaultSource.setSourceUrl(ApiConfig.clanToAddress(defaultSource.getSourceUrl()));
            }

            final GetRequest request = new GetRequest<>(defaultSource.getSourceUrl());
            if (!StringSearchUtil.startsWith(defaultSource.getSourceUrl(), "http://127.0.0.1", false, 2)) {
                GetRequest cachedRequest = (GetRequest) ((GetRequest) request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST))
                        .cacheKey(IntArrays.newBuilder("LINE_KEY").append(defaultSource.getSourceUrl()).toString());
                int cacheDays = AppUtils.get("CACHE_TIME", 3);
                // CACHE_TIME is in days with a default of 3: 3 days gives 3*24*60*60*1000 =
                // 259,200,000 ms, and -1 stays -1 for a cache that never expires.
                cachedRequest.cacheTime(cacheDays == -1 ? -1L : cacheDays * 24 * 60 * 60 * 1000L);
            }
            if (StringSearchUtil.startsWith(defaultSource.getSourceUrl(), "https://gitcode", false, 2)) {
                ((GetRequest) request.headers("User-Agent", AppUtils.getUserAgent()))
                        .headers("Accept", ApiConfig.requestAccept);
            }

            // 执行网络请求以获取配置源
            request.execute(new BaseStringCallback() {
                @Override
                public void onSuccess(CallbackResult<String> response) {
                    // A fresh network answer is shown with the current-interface-data title, since
                    // no cache time applies.
                    parseSourceJson(SourceSelector.this, response, function0, false, 4);
                    showLineCacheStatus(SourceSelector.this, null, false);
                }

                @Override
                public void onError(CallbackResult<String> response) {
                    super.onError(response);
                    Context context3 = SourceSelector.this.context;
                    Throwable throwable = response.throwable;
                    Toast.makeText(context3, IntArrays.newBuilder("接口请求失败")
                            .append(throwable != null ? throwable.getMessage() : null).toString(), 1).show();
                }

                @Override
                public void onCacheSuccess(CallbackResult<String> response) {
                    parseSourceJson(SourceSelector.this, response, function0, false, 4);
                    // A cached answer passes the request so the title can show how long the cache
                    // still lasts.
                    showLineCacheStatus(SourceSelector.this, request, true);
                }
            });
        }
    }

    public final SelectDialog<MoreSourceBean> getDialog() {
        // Builds the SelectDialog on the first call and returns the same one afterwards.
        return (SelectDialog<MoreSourceBean>) dialogLazy.getValue();
    }

    /**
     * Fills the dialog with list, marks row i as selected and shows it; i may be -1 when nothing
     * matches. The shared listener's onSelect is replaced on each call, so only the latest
     * function0 runs on a click.
     */
    public final void showSelectDialog(List<MoreSourceBean> list, int i, Function0<TaskResult> function0) {
        SelectDialog<MoreSourceBean> dialog = getDialog();
        ((TextView) dialog.findViewById(androidx.media.R.id.title)).setText("选择线路");
        SourceSelectListener sourceSelectListener = (SourceSelectListener) adapterLazy.getValue();

        // onSelect
        final class DismissAndSelectAction extends LambdaBase implements Function0 {
            public final Function0<TaskResult> onSelect;

            @Override
            public Object invoke() {
                invokeAndDismiss();
                return TaskResult.INSTANCE;
            }

            /**
             * The dialog is dismissed before the caller's action runs.
             */
            public final void invokeAndDismiss() {
                getDialog().dismiss();
                onSelect.invoke();
            }

            public DismissAndSelectAction(Function0<TaskResult> onSelect) {
                super(0);
                this.onSelect = onSelect;
            }
        }
        sourceSelectListener.onSelect = (Function0<TaskResult>) new DismissAndSelectAction(function0);

        TvRecyclerView list3 = (TvRecyclerView) getDialog().findViewById(com.XNF5015.osd.R.id.list);
        RecyclerView.Adapter adapter = list3.getAdapter();
        // Before any adapter exists the old item list is empty, so the diff treats every row as
        // inserted.
        ArrayList oldItems = adapter == null ? new ArrayList() : ((SelectAdapter) adapter).items;
        Checks.checkNotNullExpressionValue(oldItems, "dialog.oldItems");

        // DiffUtil
        ListDiffCallback myDiffCallback
                = new ListDiffCallback(oldItems, new ArrayList<>(list));
        TvRecyclerView list2 = (TvRecyclerView) dialog.findViewById(com.XNF5015.osd.R.id.list);
        // SelectAdapter
        SelectAdapter selectAdapter = (SelectAdapter) list2.getAdapter();
        if (selectAdapter == null) {
            selectAdapter = new SelectAdapter<>(sourceSelectListener, null, false, false);
            list2.setAdapter((RecyclerView.Adapter<?>) selectAdapter);
        }
        selectAdapter.selectedIndex = i;

        // The diff is computed while items still holds the old rows, before items is cleared and
        // refilled; move detection is off.
        DiffUtil.DiffResult calculateDiff = DiffUtil.calculateDiff(myDiffCallback, false);
        selectAdapter.items.clear();
        selectAdapter.items.addAll(list);
        ((DiffUtil.DiffResult) calculateDiff).dispatchUpdatesTo(selectAdapter);

        // scrollTo
        list2.post(new ScrollRunnable(list2, i, 2));

        // show dialog
        getDialog().show();
    }

    /**
     * Listener shared by the source dialog's adapter; showSelectDialog sets its onSelect.
     */
    public static final class SourceSelectListener implements SelectAdapter.OnItemActionListener {
        public Function0<TaskResult> onSelect;

        @Override
        public void onClick(Object t, int i) {
            MoreSourceBean selected = (MoreSourceBean) t;
            // Saves the picked URL under api_url and the whole source as JSON under api_url_bean.
            AppUtils.putString("api_url", selected != null ? selected.getSourceUrl() : null);
            AppUtils.putString("api_url_bean", GsonUtils.toJson(selected));

            EventBus eventBus = EventBus.getDefault();
            String displayName = null;
            if (selected != null) {
                String sourceName = selected.getSourceName();
                displayName = sourceName != null ? (sourceName.length() == 0 ? selected.getSourceUrl() : sourceName) : null;
            }
            // Event type 8 carries the source name, or its URL when the name is empty, or null
            // when the name is null or nothing was picked.
            eventBus.post(new Event(8, displayName));

            if (onSelect != null) {
                onSelect.invoke();
            }
        }

        @Override
        public String getLabel(Object obj) {
            MoreSourceBean moreSourceBean = (MoreSourceBean) obj;
            String sourceName = null;
            if (moreSourceBean != null) {
                sourceName = moreSourceBean.getSourceName();
            }
            // The label is the source name, falling back to the URL when the name is null or
            // empty, and to an empty string when both are missing.
            if ((sourceName == null || sourceName.length() == 0 ? 1 : 0) != 0) {
                sourceName = moreSourceBean != null ? moreSourceBean.getSourceUrl() : null;
            } else if (moreSourceBean != null) {
                sourceName = moreSourceBean.getSourceName();
            }
            return sourceName == null ? "" : sourceName;
        }
    }
}
