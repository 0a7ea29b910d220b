package com.lorretec;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.github.tvbox.osc.bean.AbsXml;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.bean.MovieSort;
import com.github.tvbox.osc.bean.SourceBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

/**
 * The source ViewModel: loads a site's categories, home videos and category pages from its HTTP
 * API (types 0 and 1) or its spider (type 3), parses them and posts them to LiveData. A site's
 * JSON gives "class" (type_id, type_name), "filters" (per type id: key, name, value of n and v)
 * and "list" (vod_id, vod_name, vod_pic, vod_remarks, type_name) with "page" and "pagecount".
 * The HTTP API answers the home request at its address and a category page to ac=videolist with
 * t (type id), pg (page) and f (the chosen filters as JSON), details to ac=detail with ids; a detail
 * adds vod_content and the play lines: vod_play_from "line$$$line", vod_play_url "name$url#name$url$$$…".
 */
public class SourceRepository extends ViewModel {
    /**
     * The categories of the home site; an empty sort when the answer could not be read, null when
     * the site could not be reached.
     */
    public final MutableLiveData<MovieSort> sourceResult = new MutableLiveData<>();
    /** The home videos or a category page; null when the request failed. */
    public final MutableLiveData<AbsXml> resultLiveData = new MutableLiveData<>();
    /** Each site's answer to a search of the search screen or the fast search; null for one not read. */
    public final MutableLiveData<AbsXml> resultData = new MutableLiveData<>();
    /** Each site's answer to a title search; null for one not read. */
    public final MutableLiveData<AbsXml> target = new MutableLiveData<>();
    /** The details of a video; null when the request failed. */
    public final MutableLiveData<AbsXml> detailData = new MutableLiveData<>();
    /** The quick search's raw answers by site key, each followed by event 6. */
    public final Map<String, String> cache = new ConcurrentHashMap<>();
    /** The word searched. */
    public String searchWord;
    /** Where set (the detail page's quick search), each site is asked on it, its request tagged quick_search. */
    public Executor executor;
    /** Set once the search is stopped: what still comes goes to no one. */
    private boolean stopped;
    public int sourceType;
    public boolean forceLoaded;
    /** The token of the latest category request; the answer of an older one is dropped. */
    public volatile String currentToken;
    private int requests;

    public void getSort(SourceBean bean) {
        if (bean.getType() == 3) {
            AppExecutors.getExecutor().execute(() -> sourceResult.postValue(parseSort(ApiConfig.get().getCSP(bean).homeContent(true))));
        } else {
            new GetRequest<String>(bean.getApi()).tag(this).execute(new StringResponseCallback(this, bean.getType(), bean));
        }
    }

    public void getHomeList(SourceBean bean) {
        if (bean.getType() == 3) {
            AppExecutors.getExecutor().execute(() -> parseHomeResponse(this, resultLiveData, ApiConfig.get().getCSP(bean).homeVideoContent(), bean.getKey()));
        } else {
            new GetRequest<String>(bean.getApi()).tag(this).execute(new SourceCallback(this, 0, bean));
        }
    }

    /** One page of a category of the home site, with its chosen filters. */
    public void getList(MovieSort.SortData sortData, int page) {
        SourceBean bean = ApiConfig.get().getHomeSourceBean();
        HashMap<String, String> filters = sortData.filterSelect == null ? new HashMap<>() : new HashMap<>(sortData.filterSelect);
        String token = String.valueOf(++requests);
        currentToken = token;
        if (bean.getType() == 3) {
            AppExecutors.getExecutor().execute(new CategoryLoadTask(this, bean, sortData.id, String.valueOf(page), true, filters, token));
            return;
        }
        GetRequest<String> request = new GetRequest<String>(bean.getApi()).tag(this)
                .params("ac", "videolist").params("t", sortData.id).params("pg", String.valueOf(page));
        if (!filters.isEmpty()) {
            request.params("f", GsonUtils.toJson(filters));
        }
        request.execute(new SourceCallback(this, 1, bean));
    }

    public void getDetail(String sourceKey, String id) {
        SourceBean bean = ApiConfig.get().getSource(sourceKey);
        if (bean.getType() == 3) {
            AppExecutors.getExecutor().execute(new SpiderTask(this, bean, id));
            return;
        }
        new GetRequest<String>(bean.getApi()).tag("detail").params("ac", "detail").params("ids", id).execute(new BaseStringCallback() {
            @Override
            public void onSuccess(CallbackResult<String> result) {
                parseDetail(detailData, result.body, sourceKey);
            }

            @Override
            public void onError(CallbackResult<String> result) {
                super.onError(result);
                detailData.postValue(null);
            }
        });
    }

    public void parseDetail(MutableLiveData<AbsXml> data, String body, String key) {
        data.postValue(parseVideos(body, key));
    }

    public void postCategoryResult(String current, String content, String token) {
        if (Checks.areEqual(current, token)) {
            parseListResponse(resultLiveData, content, ApiConfig.get().getHomeSourceBean().getKey());
        }
    }

    public static void handleResponse(SourceRepository owner, CallbackResult<String> result, int type, SourceBean source) {
        owner.sourceResult.postValue(parseSort(result.body));
    }

    public static void parseHomeResponse(SourceRepository owner, MutableLiveData<AbsXml> data, String body, String key) {
        owner.parseListResponse(data, body, key);
    }

    public void parseListResponse(MutableLiveData<AbsXml> data, String body, String key) {
        data.postValue(parseVideos(body, key));
    }

    public void handleSource(int type, String body, String key) {
        setSearchResult(resultData, body, key);
    }

    public static void dispatchResult(SourceRepository owner, MutableLiveData<AbsXml> data, String body, String key) {
        owner.setSearchResult(data, body, key);
    }

    public void deliverResult(MutableLiveData<AbsXml> data, String body, String key) {
        setSearchResult(data, body, key);
    }

    public static void applyResult(SourceRepository owner, MutableLiveData<AbsXml> data, String body, String key) {
        owner.setSearchResult(data, body, key);
    }

    public void loadResult(MutableLiveData<AbsXml> data, String body, String key) {
        setSearchResult(data, body, key);
    }

    /**
     * A site's search answer, on the main thread as the callbacks run: setValue hands each one to
     * the screen's observer, which observes forever, where postValue, or an observer not started
     * yet or stopped for a while, would keep only the last of two.
     */
    public void setSearchResult(MutableLiveData<AbsXml> data, String body, String key) {
        if (!stopped) {
            data.setValue(searchResult(body, key));
        }
    }

    public void saveSource(Map<String, String> cache, String body, String key) {
        cache.put(key, body);
    }

    @Override
    protected void onCleared() {
        stopSearch();
    }

    public static MovieSort parseSort(String json) {
        MovieSort sort = new MovieSort();
        try {
            JsonObject home = JsonParser.parseString(json).getAsJsonObject();
            JsonElement allFilters = home.get("filters");
            for (JsonElement element : ConfigParser.array(home, "class")) {
                JsonObject item = element.getAsJsonObject();
                MovieSort.SortData data = new MovieSort.SortData(ConfigParser.str(item, "type_id"), ConfigParser.str(item, "type_name"));
                JsonArray filters = allFilters != null && allFilters.isJsonObject() ? ConfigParser.array(allFilters.getAsJsonObject(), data.id) : new JsonArray();
                for (JsonElement filterElement : filters) {
                    JsonObject filterItem = filterElement.getAsJsonObject();
                    MovieSort.SortFilter filter = new MovieSort.SortFilter();
                    filter.key = ConfigParser.str(filterItem, "key");
                    filter.name = ConfigParser.str(filterItem, "name");
                    for (JsonElement value : ConfigParser.array(filterItem, "value")) {
                        filter.values.put(ConfigParser.str(value.getAsJsonObject(), "n"), ConfigParser.str(value.getAsJsonObject(), "v"));
                    }
                    data.filters.add(filter);
                }
                sort.sortList.add(data);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return sort;
    }

    /**
     * Searches the word on the searchable sites (those of sources, where given). Each site's answer
     * goes through the callback of the kind: 0 the search screen's and 1 the fast search's into
     * resultData, 2 the title search's into target, 3 the quick search's into cache, which asks
     * only the quick-searchable sites other than except's. A spider site, or any site where an executor
     * is set, answers from the executor through the same callback, on the main thread as a request's answer is.
     */
    public void search(int kind, String wd, Map<String, String> sources, String except) {
        searchWord = wd;
        for (SourceBean bean : ApiConfig.get().getSourceBeanList()) {
            if (!bean.isSearchable() || sources != null && !sources.containsKey(bean.getKey())
                    || kind == 3 && (bean.quickSearch != 1 || bean.getKey().equals(except))) {
                continue;
            }
            AbstractCallback<String> callback = kind == 0 ? new SourceStringCallback(this, 0, bean) : kind == 1 ? new SourceFetchCallback(this, bean)
                    : kind == 2 ? new SourceLoadCallback(this, 0, bean) : new StringCallback(this, bean);
            if (bean.getType() != 3 && executor == null) {
                new GetRequest<String>(bean.getApi()).tag(this).params("wd", wd).execute(callback);
                continue;
            }
            Supplier<CallbackResult<String>> ask = () -> bean.getType() == 3 ? spiderSearch(bean, wd, kind == 3)
                    : fetch(new GetRequest<String>(bean.getApi()).tag("quick_search").params("wd", wd), callback);
            (executor != null ? executor : AppExecutors.getExecutor()).execute(() -> {
                // On an executor, the site is asked on the app's pool, which the quick search's pause (shutdownNow)
                // does not interrupt: a site asked before the pause still answers, and this thread waits for it.
                CallbackResult<String> result = executor == null ? ask.get() : CompletableFuture.supplyAsync(ask, AppExecutors.getExecutor()).join();
                BackgroundTask.mainHandler.post(() -> {
                    if (result.throwable == null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(result);
                    }
                    callback.onFinish();
                });
            });
        }
    }

    private static CallbackResult<String> spiderSearch(SourceBean bean, String wd, boolean quick) {
        try {
            return CallbackResult.success(false, ApiConfig.get().getCSP(bean).searchContent(wd, quick), null, null);
        } catch (RuntimeException e) {
            return CallbackResult.error(false, null, null, e);
        }
    }

    private static CallbackResult<String> fetch(GetRequest<String> request, AbstractCallback<String> callback) {
        try (okhttp3.Response response = request.execute()) {
            return CallbackResult.success(false, (String) callback.convertResponse(response), null, response);
        } catch (Throwable e) {
            return CallbackResult.error(false, null, null, e);
        }
    }

    /** Stops the search: the requests out are cancelled and what still comes goes to no one. */
    public void stopSearch() {
        stopped = true;
        HttpClientHolder.SingletonHolder.INSTANCE.cancelTag(this);
    }

    /** A site's answer to the search; with "search_result_type" on (the default) only the videos whose name holds the word stay. */
    public AbsXml searchResult(String body, String key) {
        AbsXml xml = parseVideos(body, key);
        if (xml != null && AppUtils.getBoolean("search_result_type", Boolean.TRUE)) {
            xml.movie.videoList.removeIf(video -> video.name == null || !video.name.contains(searchWord));
        }
        return xml;
    }

    /** The videos in a folder of a site (its first page), read on the calling thread. */
    public static AbsXml listFolder(SourceBean bean, String id, Object tag) {
        return parseVideos(bean.getType() == 3 ? ApiConfig.get().getCSP(bean).categoryContent(id, "1", false, new HashMap<>())
                : get(new GetRequest<String>(bean.getApi()).tag(tag).params("ac", "videolist").params("t", id).params("pg", "1")), bean.getKey());
    }

    private static String get(GetRequest<String> request) {
        try (okhttp3.Response response = request.execute()) {
            return response.body().string();
        } catch (Exception e) {
            return null;
        }
    }

    /** A page of videos, each marked with the site's key; null for an answer that is not JSON. */
    public static AbsXml parseVideos(String json, String sourceKey) {
        try {
            JsonObject page = JsonParser.parseString(json).getAsJsonObject();
            Movie movie = new Movie();
            movie.page = page.has("page") ? page.get("page").getAsInt() : 1;
            movie.pagecount = page.has("pagecount") ? page.get("pagecount").getAsInt() : movie.page;
            for (JsonElement element : ConfigParser.array(page, "list")) {
                JsonObject item = element.getAsJsonObject();
                Movie.Video video = new Movie.Video();
                video.id = ConfigParser.str(item, "vod_id");
                video.name = ConfigParser.str(item, "vod_name");
                video.pic = ConfigParser.str(item, "vod_pic");
                video.note = ConfigParser.str(item, "vod_remarks");
                video.type = ConfigParser.str(item, "type_name");
                video.tag = ConfigParser.str(item, "vod_tag");
                video.sourceKey = sourceKey;
                video.des = ConfigParser.str(item, "vod_content");
                video.urlBean = parseUrls(ConfigParser.str(item, "vod_play_from"), ConfigParser.str(item, "vod_play_url"));
                movie.videoList.add(video);
            }
            AbsXml xml = new AbsXml();
            xml.movie = movie;
            return xml;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The lines of a detail: an entry without "$" is its own name. */
    public static Movie.Video.UrlBean parseUrls(String from, String urls) {
        Movie.Video.UrlBean bean = new Movie.Video.UrlBean();
        String[] flags = from.split("\\$\\$\\$");
        String[] groups = urls.split("\\$\\$\\$");
        for (int i = 0; i < groups.length && !urls.isEmpty(); i++) {
            Movie.Video.UrlBean.UrlInfo info = new Movie.Video.UrlBean.UrlInfo();
            info.flag = i < flags.length && !flags[i].isEmpty() ? flags[i] : "线路" + (i + 1);
            for (String entry : groups[i].split("#")) {
                Movie.Video.UrlBean.UrlInfo.InfoBean episode = new Movie.Video.UrlBean.UrlInfo.InfoBean();
                int dollar = entry.indexOf('$');
                episode.name = dollar < 0 ? entry : entry.substring(0, dollar);
                episode.url = entry.substring(dollar + 1);
                if (!episode.url.isEmpty()) {
                    info.beanList.add(episode);
                }
            }
            bean.infoList.add(info);
        }
        return bean;
    }
}
