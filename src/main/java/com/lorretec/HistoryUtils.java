/*
 * Persists configs and watch history through AppDatabase DAOs, storing each VodInfo as JSON on a
 * history record. Reading history first prunes the table to a configured cap and then decodes the
 * most recent rows, dropping unusable ones. Writes look up the record for a source key and vod id,
 * reuse it if found, and stamp it with the current time. Every Gson instance comes from
 * createGson, so serialization always omits the two VodInfo fields named in vodInfoExclusion.
 */
package com.lorretec;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.github.tvbox.osc.bean.VodInfo;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HistoryUtils {
    /**
     * Registered only for serialization, so seriesFlags and seriesMap are left out of the stored
     * JSON but would still be read back if a stored string contained them.
     */
    public static ExclusionStrategy vodInfoExclusion = new ExclusionStrategy() {

        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes arg0) {
            if (arg0.getDeclaringClass() == VodInfo.class && arg0.getName().equals("seriesFlags"))
                return true;
            if (arg0.getDeclaringClass() == VodInfo.class && arg0.getName().equals("seriesMap"))
                return true;
            return false;
        }
    };

    //配置
    public static List<ConfigEntry> getConfigs() {
        return AppDatabase.get().configDao().getAll();
    }

    /**
     * The type is stored as the enum ordinal, so reordering ConfigType constants changes how
     * existing rows map back; a null config is stored as null JSON.
     */
    public static void saveConfig(@NonNull String name, @NonNull ConfigKinds.ConfigType type, JsonObject config) {
        ConfigEntry configEntry = new ConfigEntry();
        configEntry.name = name;
        configEntry.type = type.ordinal();
        configEntry.configJson = config == null ? null : config.toString();
        AppDatabase.get().configDao().insert(configEntry);
    }

    //历史记录
    public static List<VodInfo> getHistory(int limit) {
        int allCount = AppDatabase.get().getHistoryDao().getCount();
        // The cap comes from the "history_num" setting, defaulting to 100, passed through
        // IntBounds.getLimit; deleteOldest is called with it only when the row count exceeds it.
        int limitCount = IntBounds.getLimit(AppUtils.get("history_num", 100));
        if (allCount > limitCount) AppDatabase.get().getHistoryDao().deleteOldest(limitCount);

        List<HistoryRecord> list = AppDatabase.get().getHistoryDao().findRecent(limit);
        ArrayList<VodInfo> vodArrayList = new ArrayList<>();
        if (list != null)
            for (HistoryRecord historyRecord : list) {
                VodInfo vodInfo = null;
                // Rows with null or empty JSON are skipped, and a source key without "TVBOX_DRIVE"
                // is also skipped when ApiConfig does not know the source or the decoded name is
                // null. A thrown exception is logged, and the row is still kept if decoding had
                // already produced a VodInfo.
                try {
                    if (historyRecord.dataJson == null)
                        continue;
                    if (TextUtils.isEmpty(historyRecord.dataJson))
                        continue;
                    vodInfo = createGson().fromJson(historyRecord.dataJson, new TypeToken<VodInfo>() {
                    }.getType());
                    vodInfo.sourceKey = historyRecord.sourceKey;
                    if (!vodInfo.sourceKey.contains("TVBOX_DRIVE")) {
                        if (ApiConfig.get().getSource(vodInfo.sourceKey) == null)
                            continue;
                        if (vodInfo.name == null)
                            continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (vodInfo != null)
                    vodArrayList.add(vodInfo);
            }
        return vodArrayList;
    }

    /**
     * Finding by source key and vod id makes repeated saves update one record, and the same object
     * goes to insertRecord whether it was found or new.
     */
    public static void saveVodInfo(String sourceKey, VodInfo vodInfo) {
        HistoryRecord historyRecord = AppDatabase.get().getHistoryDao().findRecord(sourceKey, vodInfo.id);
        if (historyRecord == null)
            historyRecord = new HistoryRecord();
        historyRecord.sourceKey = sourceKey;
        historyRecord.vodId = vodInfo.id;
        historyRecord.updateTime = System.currentTimeMillis();
        historyRecord.dataJson = createGson().toJson(vodInfo);
        AppDatabase.get().getHistoryDao().insertRecord(historyRecord);
    }

    /**
     * Does the same upsert as saveVodInfo for each item, using the item's own sourceKey, on a
     * background task with an empty result callback, so this returns before any row is written.
     */
    public static void saveHistory(List<VodInfo> vodInfos) {
        BackgroundTask.execute(new BackgroundTask.BackgroundTaskCallback<Object>() {
            @Override
            public Object doInBackground() {
                for (VodInfo vodInfo : vodInfos) {
                    HistoryRecord historyRecord = AppDatabase.get().getHistoryDao().findRecord(vodInfo.sourceKey, vodInfo.id);
                    if (historyRecord == null)
                        historyRecord = new HistoryRecord();
                    historyRecord.sourceKey = vodInfo.sourceKey;
                    historyRecord.vodId = vodInfo.id;
                    historyRecord.updateTime = System.currentTimeMillis();
                    historyRecord.dataJson = createGson().toJson(vodInfo);
                    AppDatabase.get().getHistoryDao().insertRecord(historyRecord);
                }
                return null;
            }

            @Override
            public void onResult(Object o) {

            }
        });
    }

    public static Gson createGson() {
        return new GsonBuilder().addSerializationExclusionStrategy(vodInfoExclusion).create();
    }
}
