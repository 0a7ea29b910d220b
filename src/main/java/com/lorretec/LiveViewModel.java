/*
 * View model for live TV that runs channel-loading tasks on a two-thread pool and exposes results
 * and channel groups through LiveData. execute3 and runTask both shut down the current executor,
 * interrupting its work, before scheduling a new task, so each new request cuts off the previous
 * one. handleChannel sends a channel either to a source task or to execute3, and onCleared shuts
 * the pool down together with the model.
 */
package com.lorretec;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.bean.SourceBean;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveViewModel extends ViewModel {
    public MutableLiveData<Object> resultLiveData = new MutableLiveData<>();
    
    public MutableLiveData<List<LiveChannelGroup>> groupsLiveData = new MutableLiveData<>();
    
    public ExecutorService executor;
    
    public final void execute3(Callable<?> callable) {
        // Cancel any current executor's job
        if (executor != null) {
            executor.shutdownNow();
        }
        
        // A new pool is required because a shut-down executor rejects further tasks.
        executor = Executors.newFixedThreadPool(2);
        executor.execute(new TaskRunnable(this, callable, 13));
    }

    public void runTask(CallbackResult<String> callbackResult) {
        if (executor != null) {
            executor.shutdownNow();
        }
        
        // After shutdownNow the old executor reports isShutdown, so a new pool is created whether
        // one existed before or not.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(2);
        }
        
        executor.execute(new TaskRunnable(this, callbackResult, 14));
    }
    
    public void handleChannel(LiveChannelItem channelItem) {
        if (channelItem.isMiGoo()) {
            // The channel URL must contain "//", since it is split there into cid and key. The
            // task runs on the current executor, which an earlier execute3 or runTask call must
            // already have created.
            String[] str_arr = channelItem.getUrl().split("//");
            String cid = str_arr[0];
            String key = str_arr[1];
            SourceBean sourceBean = ApiConfig.get().getSource("ext_live_protocol");
            executor.execute(new SourceTask(this, sourceBean, cid, key, 2));
        } else {
            execute3(new ResourceLoadCallable(channelItem, 1));
        }
    }

    @Override
    public void onCleared() {
        if (executor != null) {
            executor.shutdownNow();
        }
    }
}
