/*
 * Opens the quick-search dialog for the video shown in a DetailActivity, and starts the search
 * only on the first click. Its state lives on the activity: the title's words, the results, a
 * started flag and a queue of pending runnables. Each open runs the queued runnables on a new
 * five-thread pool. Each dismiss stops that pool and puts the runnables it never started back in
 * the queue, so the next open resumes them.
 */
package com.lorretec;

import android.content.DialogInterface;
import android.view.View;

import com.github.tvbox.osc.ui.activity.DetailActivity;

import java.net.URLEncoder;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DetailSearchClickListener implements View.OnClickListener {

    public final DetailActivity activity;

    public DetailSearchClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DetailActivity detailActivity = activity;
        Objects.requireNonNull(detailActivity);
        activity.searchSources = AppUtils.loadSearchSources();
        // quickSearchStarted is never reset here, so later clicks only reopen the dialog over the
        // lists already filled.
        if (!activity.quickSearchStarted) {
            activity.quickSearchStarted = true;
            HttpClientHolder.SingletonHolder.INSTANCE.cancelTag("quick_search");
            activity.quickSearchWords.clear();
            activity.searchTitle = activity.video.name;
            activity.quickSearchResults.clear();
            activity.quickSearchWords.addAll(AppUtils.splitWords(activity.searchTitle));
            // The title is URL-encoded into the query of fenci_api, or of the built-in default,
            // and the reply goes to FastSearchCallback.
            String url = AppUtils.getStringOrDefault("fenci_api", "http://api.pullword.com/get.php") + "?source=" + URLEncoder.encode(activity.searchTitle) + "&param1=0&param2=0&json=1";
            ((GetRequest) new GetRequest<>(url)
                    .tag("fenci")).execute(new FastSearchCallback(activity));
            activity.startQuickSearch();
        }
        QuickSearchDialog quickSearchDialog = new QuickSearchDialog(activity);
        // A tapped result opens its detail page from the owner (GridClickListener).
        quickSearchDialog.setOwnerActivity(activity);
        EventBus.getInstance().post(new Event(2, activity.quickSearchResults));
        EventBus.getInstance().post(new Event(4, activity.quickSearchWords));
        quickSearchDialog.show();

        // The queue is null once a run has started and is refilled only on dismiss, so no task is
        // started twice.
        if (activity.pendingTasks != null && activity.pendingTasks.size() > 0) {
            activity.searchExecutor = Executors.newFixedThreadPool(5);
            for (Runnable runnable : activity.pendingTasks) {
                activity.searchExecutor.execute(runnable);
            }
            activity.pendingTasks.clear();
            activity.pendingTasks = null;
        }
        quickSearchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                try {
                    ExecutorService fixedThreadPool = activity.searchExecutor;
                    if (fixedThreadPool != null) {
                        // shutdownNow interrupts running tasks and returns the ones never started.
                        activity.pendingTasks = fixedThreadPool.shutdownNow();
                        activity.searchExecutor = null;
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }
}
