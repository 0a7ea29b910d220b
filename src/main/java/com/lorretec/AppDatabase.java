package com.lorretec;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.github.tvbox.osc.base.App;

/**
 * The app's database: the watch history and the drives. Its callers query it on the main thread.
 */
@Database(entities = {HistoryRecord.class, ConfigEntry.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;
    private StorageDriverDao configDao;

    public static synchronized AppDatabase get() {
        if (instance == null) {
            instance = Room.databaseBuilder(App.getInstance(), AppDatabase.class, "tvbox.db").allowMainThreadQueries().build();
        }
        return instance;
    }

    public abstract VodRecordDao getHistoryDao();

    /** The drives' table, through the hand-written StorageDriverDao. */
    public synchronized StorageDriverAccess getConfigDao() {
        if (configDao == null) {
            configDao = new StorageDriverDao(this);
        }
        return configDao;
    }
}
