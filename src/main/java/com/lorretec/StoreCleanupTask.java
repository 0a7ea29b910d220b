/*
 * Background task that saves a new list of store sources and clears state tied to the previous
 * store. call() reads the saved api_url_bean JSON, falling back to an empty MoreSourceBean if it
 * is missing or cannot be parsed, and removes it when that bean reports isServer(). It then drops
 * the selected store key, saves sourceBeans under custom_store_house and purges cached store and
 * line entries. onResult does nothing.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.MoreSourceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StoreCleanupTask extends BackgroundTask.Task<Object> {
    public final List<MoreSourceBean> sourceBeans;
    public final Iterator<MoreSourceBean> removalIterator;

    public StoreCleanupTask(List<MoreSourceBean> sourceBeans, Iterator<MoreSourceBean> removalIterator) {
        this.sourceBeans = sourceBeans;
        this.removalIterator = removalIterator;
    }

    @Override
    public Object call() {
        boolean empty;
        MoreSourceBean moreSourceBean;
        String string = AppUtils.getString("api_url_bean", null, 2);
        // An empty string is treated the same as a missing one.
        if (string == null || string.length() == 0) {
            empty = true;
        } else {
            empty = false;
        }
        if (empty) {
            moreSourceBean = new MoreSourceBean();
        } else {
            try {
                moreSourceBean = (MoreSourceBean) GsonUtils.fromJsonClass(string, MoreSourceBean.class);
            } catch (Exception e) {
                // An unparseable value is removed so later runs do not meet it again.
                AppUtils.remove("api_url_bean");
                moreSourceBean = new MoreSourceBean();
            }
        }
        if (moreSourceBean.isServer()) {
            AppUtils.remove("api_url_bean");
        }
        AppUtils.remove("custom_store_house_selected");
        AppUtils.putObject("custom_store_house", this.sourceBeans);
        // entries() must return an ArrayList for this cast to succeed.
        Iterator it = ((ArrayList) CacheStore.Holder.INSTANCE.entries()).iterator();
        // Drop every stored entry whose key belongs to a store or a line.
        while (it != null && it.hasNext()) {
            CacheEntry next = (CacheEntry) it.next();
            String key = next.getKey();
            if (!StringSearchUtil.startsWith(key, "STORE_KEY", false, 2)) {
                String lineKey = next.getKey();
                if (!StringSearchUtil.startsWith(lineKey, "LINE_KEY", false, 2)) {
                    continue;
                }
            }
            // Each match is removed from the iterated list and then, by the same key, from the
            // cache.
            it.remove();
            CacheStore.Holder.INSTANCE.remove(next.getKey());
        }
        return null;
    }

    @Override
    public void onResult(Object obj) {
    }
}
