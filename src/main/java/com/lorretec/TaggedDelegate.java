/*
 * Lets one small object act as many unrelated callback types: each interface method casts the
 * stored target to the type it needs and passes the call on, and methods shared by several uses
 * pick a branch by kind. The callbacks handle history and search-history clicks, track info during
 * playback, committed input content and text gathering. They also forward to media3 player and
 * extractor helpers, and through call they build JS values or prepare a QuickJS runtime or spider.
 */
package com.lorretec;

import android.content.ClipData;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.media3.common.FlagSet;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Track;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;

import com.blankj.utilcode.util.ToastUtils;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.github.tvbox.osc.ui.activity.HistoryActivity;
import com.github.tvbox.osc.ui.activity.PlayActivity;
import com.github.tvbox.osc.ui.activity.SearchActivity;
import com.github.tvbox.osc.ui.dialog.GridFilterDialog;
import com.github.tvbox.quickjs.JSArray;
import com.github.tvbox.quickjs.JSModule;
import com.github.tvbox.quickjs.JSObject;
import com.github.tvbox.quickjs.QuickJSContext;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * 按 kind 把调用分派到 target 上的通用回调。
 */
public final class TaggedDelegate implements ObjectFunction,InputConnectionCompat.OnCommitContentListener,ValueFunction,ListenerSet.Event,ListenerSet.IterationFinishedEvent,TrackSelectionUtil.AdaptiveTrackSelectionFactory,BinarySearchSeeker.SeekTimestampConverter,Consumer,BaseAdapter.ClickListener,BaseAdapter.LongClickListener,TrackHelper.TrackListener,JsRuntimeManager.JsTask,NodeVisitor,EventListener.Factory {
    /**
     * Which method is called decides what type target must have. A target of any other type throws
     * ClassCastException on the cast. Only call, accept, applyValue and invoke(Object) read kind.
     */
    public final Object target;
    /**
     * Branch selector: call uses 13, 14, 15 and a default; accept uses 7 and a default; applyValue
     * uses 0 and a default; invoke(Object) uses 2 and a default, so any other value takes the
     * default branch.
     */
    public final int kind;
    public TaggedDelegate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public void onItemClick(BaseAdapter baseQuickAdapter, View view, int i) {
        // The target must be a HistoryActivity. A tap on entry i either deletes it in delete mode
        // or opens it; a null entry does nothing.
        HistoryActivity historyActivity = (HistoryActivity) this.target;
        Objects.requireNonNull(historyActivity);
        Assertions2.checkClick(view);
        VodInfo vodInfo = historyActivity.historyAdapter.data.get(i);
        if (vodInfo != null) {
            // In delete mode the row leaves the adapter at once, the stored record is handed to
            // BackgroundTask.execute for removal, and the method returns without opening anything.
            if (historyActivity.delMode) {
                historyActivity.historyAdapter.remove(i);
                final String sourceKey = vodInfo.sourceKey;
                BackgroundTask.execute(new DeleteHistoryTask(sourceKey,vodInfo));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", vodInfo.id);
            bundle.putString("sourceKey", vodInfo.sourceKey);
            bundle.putBoolean("NeedResearch", true);
            bundle.putString("title", vodInfo.name);
            // Drive entries skip the detail page: seriesFlags and seriesMap are replaced with one
            // flag named by sourceKey and one episode whose url is the item id. The VodInfo goes
            // straight to PlayActivity, and the object held in the adapter's data is changed as
            // well.
            if (vodInfo.sourceKey.contains("TVBOX_DRIVE")) {
                vodInfo.seriesFlags = new ArrayList<>();
                vodInfo.seriesFlags.add(new VodInfo.VodSeriesFlag(vodInfo.sourceKey));
                vodInfo.seriesMap = new LinkedHashMap<>();
                ArrayList<VodInfo.VodSeries> arrayList = new ArrayList<>();
                VodInfo.VodSeries vodSeries = new VodInfo.VodSeries();
                vodSeries.name = vodInfo.name;
                vodSeries.url = vodInfo.id;
                arrayList.add(vodSeries);
                vodInfo.seriesMap.put(vodInfo.sourceKey, arrayList);
                bundle.putSerializable("VodInfo", vodInfo);
                historyActivity.jumpActivity(PlayActivity.class, bundle);
                return;
            }
            // Other entries open DetailActivity with the bundle, and an EventDispatchTask for this
            // entry and position is posted 100 ms later on the activity's handler.
            historyActivity.jumpActivity(DetailActivity.class, bundle);
            EventDispatchTask eventDispatchTask = new EventDispatchTask(historyActivity, vodInfo, i, 2);
            historyActivity.handler.postDelayed(eventDispatchTask, 100);
        }
    }

    @Override
    public void onTrackInfo(TrackInfo video) {
        // The target must be a PlayFragment. Once track info is known, this records whether any
        // subtitle exists, installs a SubtitleUpdater as the player's track change listener and
        // reapplies the saved subtitle and audio choices.
        PlayFragment holder = (PlayFragment) this.target;
        holder.controller.subtitleView.hasSubtitle = video.getSubtitle().size() > 0;
        ((MediaPlayerImpl) holder.videoView.getMediaPlayer()).trackChangeListener = new SubtitleUpdater(holder);
        // Subtitle selection is skipped when subtitleIndex is -1 or names no track of this media
        // (a saved choice from an episode with more tracks).
        if (holder.subtitleIndex >= 0 && holder.subtitleIndex < video.getSubtitle().size()) {
            IndexedItem vodSubtitle = (IndexedItem) video.getSubtitle().get(holder.subtitleIndex);
            vodSubtitle.selected = true;
            // The marked item counts as selected, so the loop stops at or before subtitleIndex and
            // applies the first selected subtitle: with subtitleIndex 2 and item 0 already
            // selected, item 0 is the one applied.
            for (int i = 0; i < video.getSubtitle().size(); i++) {
                if (((IndexedItem) video.getSubtitle().get(i)).selected) {
                    vodSubtitle = (IndexedItem) video.getSubtitle().get(i);
                    break;
                }
            }
            TrackHelper.selectTrack((MediaPlayerImpl) holder.videoView.getMediaPlayer(), vodSubtitle);
        }
        // Audio is restored whenever audioIndex isn't -1 and the list has entries; the saved index
        // is marked and applied directly, without the first-selected search used for subtitles.
        if (holder.audioIndex != -1 && !video.getAudio().isEmpty()) {
            IndexedItem audioTrack = (IndexedItem) video.getAudio().get(holder.audioIndex);
            audioTrack.selected = true;
            TrackHelper.selectTrack((MediaPlayerImpl) holder.videoView.getMediaPlayer(), audioTrack);
        }
    }

    @Override
    public boolean onItemLongClick(BaseAdapter baseQuickAdapter, View view, int i) {
        // The target must be a SearchActivity. A long press deletes history entry i, saves the
        // remaining list under "SEARCH_HISTORY", shows a toast and returns true.
        SearchActivity searchActivity = (SearchActivity) this.target;
        searchActivity.searchHistoryAdapter.remove(i);
        AppUtils.putObject("SEARCH_HISTORY", searchActivity.searchHistoryAdapter.data);
        ToastUtils toastUtils = new ToastUtils();
        toastUtils.setGravity(17, 0, 0);
        ToastUtils.show("删除成功", toastUtils.isLong ? 1 : 0, toastUtils);
        return true;
    }

    @Override
    public Object call(QuickJSContext context, JSObject object) {
        switch (kind) {
            case 15:
                // Copies a HashMap into a new JS object key by key; every value is cast to String,
                // and a null map yields an empty object.
                HashMap map = (HashMap)this.target;
                JSObject result = context.createNewJSObject();
                if (map != null) {
                    for (String key : (Set<String>) map.keySet()) {
                        result.setProperty(key, (String) map.get(key));
                    }
                    return result;
                }
                return result;
            case 14:
                // Copies a List into a new JS array, element i to index i; a null list yields an
                // empty array.
                List list = (List)this.target;
                JSArray array = context.createNewJSArray();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        array.set(list.get(i), i);
                    }
                    return array;
                }
                return array;
            case 13:
                // Installs the host functions on the runtime's own context and ignores the context
                // argument. Each evaluate creates an empty global object first, so the getProperty
                // that follows finds console or local to attach methods to.
                JsRuntimeManager.JsRuntime jsRuntime = (JsRuntimeManager.JsRuntime)this.target;
                jsRuntime.context.evaluate("var console = {};");
                JSObject console = (JSObject) jsRuntime.context.getGlobalObject().getProperty("console");
                console.setProperty("log", new JsConsoleLog(jsRuntime));
                jsRuntime.context.getGlobalObject().setProperty("req", new JsRequestFunction(jsRuntime));
                jsRuntime.context.getGlobalObject().setProperty("joinUrl", new JsJoinUrlFunction(jsRuntime));
                jsRuntime.context.getGlobalObject().setProperty("pdfh", new JsPdfhFunction(jsRuntime));
                jsRuntime.context.getGlobalObject().setProperty("pdfa", new JsFunctionBridge(jsRuntime));
                jsRuntime.context.getGlobalObject().setProperty("pd", new JsPdFunction(jsRuntime));
                jsRuntime.context.evaluate("var local = {};");
                JSObject local = (JSObject) jsRuntime.context.getGlobalObject().getProperty("local");
                local.setProperty("get", new JsStorageGetter(jsRuntime));
                local.setProperty("set", new JsStorageFunction(jsRuntime));
                local.setProperty("delete", new JsStorageRemover(jsRuntime));
                return null;
            default:
                // Loads the spider script for siteKey, fills in any modules named in its query,
                // exposes its default export under a fresh global name, evaluates it as a module
                // and calls its init with ext.
                QuickJsSpider quickJsSpider = (QuickJsSpider)this.target;
                String siteKey = quickJsSpider.siteKey;
                // The name is "__" plus the 32 hex digits of a random UUID plus "__", so each
                // spider evaluated in one context gets a distinct global.
                String globalName = "__" + UUID.randomUUID().toString().replace("-", "") + "__";
                JsRuntimeManager.getInstance();
                String script = JsRuntimeManager.loadScript(siteKey);
                try {
                    // Query pairs after ".js?" name modules: for siteKey "a/b.js?lib=c.js" the
                    // parts are "lib" and "c.js", siteKey becomes "a/b", and each "__LIB__" in the
                    // script is replaced with the script loaded for
                    // JSModule.convertModuleName("a/b", "c.js"). The main script was loaded while
                    // siteKey still had its query.
                    if (quickJsSpider.siteKey.contains(".js?")) {
                        int indexOf = quickJsSpider.siteKey.indexOf(".js?");
                        String[] split = quickJsSpider.siteKey.substring(indexOf + 4).split("&|=");
                        quickJsSpider.siteKey = quickJsSpider.siteKey.substring(0, indexOf);
                        int i2 = 0;
                        while (i2 < split.length) {
                            String str = split[i2];
                            i2++;
                            String str2 = split[i2];
                            String convertModuleName = JSModule.convertModuleName(quickJsSpider.siteKey, str2);
                            JsRuntimeManager.getInstance();
                            script = script.replace("__" + str.toUpperCase() + "__", JsRuntimeManager.loadScript(convertModuleName));
                            i2++;
                        }
                    }
                } catch (Exception e) {
                    // If the query has an odd number of parts, the last key has no value and the
                    // resulting exception is printed here; replacements already made and the
                    // shortened siteKey are kept.
                    e.printStackTrace();
                }
                // Only the first matching form is rewritten, in all its occurrences: "export
                // default{" or "export default {" becomes an assignment to the global, and
                // otherwise the "__JS_SPIDER__" placeholder is replaced with that global.
                if (script.contains("export default{")) {
                    script = script.replace("export default{", "globalThis." + globalName + " ={");
                } else if (script.contains("export default {")) {
                    script = script.replace("export default {", "globalThis." + globalName + " ={");
                } else {
                    script = script.replace("__JS_SPIDER__", "globalThis." + globalName);
                }
                context.evaluateModule(script, quickJsSpider.siteKey);
                // The export is read from the object argument under the generated name, so the
                // script must have assigned it during evaluateModule before init can be called.
                quickJsSpider.jsObject = (JSObject) context.getProperty(object, globalName);
                quickJsSpider.jsObject.getJSFunction("init").call(quickJsSpider.ext);
                return null;
        }
    }

    @Override
    public void head(HtmlNode node, int depth) {
    }

    /**
     * Because head is empty, each visited node is handled only here, by passing it and the target
     * StringBuilder to TextHelper.appendText.
     */
    @Override
    public void tail(HtmlNode node, int depth) {
        TextHelper.appendText(node, (StringBuilder) this.target);
    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            // Kind 7 hands each cue set to SubtitleExtractor.addSample on the target extractor;
            // other kinds add it to an ImmutableList.Builder target.
            case 7:
                SubtitleExtractor.addSample((SubtitleExtractor) this.target, (CuesWithTiming) obj);
                return;
            default:
                ((com.google.common.collect.ImmutableList.Builder) this.target).add((CuesWithTiming) obj);
               
                return;
        }
    }

    @Override
    public ListenableFuture apply(Object obj) {
        // Chains obj onto the pending ListenableFuture target through
        // SimpleBasePlayer.chainPendingOperation.
        return SimpleBasePlayer.chainPendingOperation((ListenableFuture) this.target, obj);
    }

    @Override
    public Object applyValue(Object obj) {
        switch (kind) {
            // Kind 0 lets a FragmentedMp4Extractor target modify the track; other kinds format the
            // Type with a ReflectTypes.TypeFormatter target.
            case 0:
                return ((FragmentedMp4Extractor)this.target).modifyTrack((Track)obj);
                
            default:
                return ((ReflectTypes.TypeFormatter)this.target).typeName((Type) obj);
        }
    }

    @Override
   public  EventListener create(Call call) {
        // Every call gets the same EventListener instance, so any state it keeps is shared across
        // calls.
        return (EventListener) this.target;
    }

    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.createAdaptiveTrackSelection((RandomTrackSelection.Factory)this.target,definition); 
    }

    @Override
    public void invoke(Object obj) {
        switch (kind) {
            // Kind 2 reports a Tracks target to the listener; other kinds report a MediaMetadata
            // target.
            case 2:
                SimpleBasePlayer.notifyTracksChanged((Tracks) this.target, (Player.Listener)obj);
                return;
            default:
                SimpleBasePlayer.notifyMediaMetadataChanged((MediaMetadata)this.target, (Player.Listener) obj);
                return;
        }
    }

    @Override
    public void invoke(Object obj, FlagSet flagSet) {
        // Forwards the listener and its FlagSet of events to SimpleBasePlayer.notifyEvents for the
        // player target.
        SimpleBasePlayer.notifyEvents((SimpleBasePlayer)this.target,(Player.Listener)obj,flagSet);
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        // Wraps the committed content URI and its description in ClipData, marks it as coming from
        // the input method, and attaches the link URI and extras. performReceiveContent returns
        // whatever part the view didn't consume, so true means the view took all of it.
        return ViewCompat.performReceiveContent((View) this.target, new ContentInfoCompat.Builder(new ClipData(inputContentInfoCompat.getDescription(), new ClipData.Item(inputContentInfoCompat.getContentUri())), ContentInfoCompat.SOURCE_INPUT_METHOD).setLinkUri(inputContentInfoCompat.getLinkUri()).setExtras(bundle).build()) == null;
    }

    @Override
    public long timeUsToTargetTime(long j) {
        // Turns a time in microseconds into a sample number using the FLAC stream metadata target.
        return ((FlacStreamMetadata)this.target).getSampleNumber(j);
    }

}
