/*
 * Background task that removes one history record. doInBackground looks the record up by source
 * key and the video's id, deletes it only when one is found, and returns null; onSuccess does
 * nothing, so callers get no result.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.VodInfo;

public class DeleteHistoryTask extends BackgroundTask.BackgroundTaskCallback<Object> {

    public final String sourceKey;
    public final VodInfo vodInfo;

    public DeleteHistoryTask(final String sourceKey, final VodInfo vodInfo) {
        this.sourceKey = sourceKey;
        this.vodInfo = vodInfo;
    }

    @Override
    public Object doInBackground() {
        HistoryRecord historyRecord =
                AppDatabase.get()
                        .getHistoryDao()
                        .findRecord(sourceKey, vodInfo.id);
        if (historyRecord != null) {
            AppDatabase.get().getHistoryDao()
                    .deleteRecord(historyRecord);
        }
        return null;
    }

    @Override
    public void onSuccess(Object data) {
    }
}
