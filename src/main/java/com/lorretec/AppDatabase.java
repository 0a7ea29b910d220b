package com.lorretec;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.github.tvbox.osc.base.App;

/**
 * The app's database: the watch history, the favourites and the saved drives. The screens read
 * and write it from their click handlers, so main-thread queries are allowed.
 */
@Database(entities = {HistoryRecord.class, VodCollect.class, ConfigEntry.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;
    private StorageDriverAccess configDao;

    public static synchronized AppDatabase get() {
        if (instance == null) {
            instance = Room.databaseBuilder(App.getInstance(), AppDatabase.class, "app.db").allowMainThreadQueries().build();
        }
        return instance;
    }

    public abstract VodRecordDao getHistoryDao();

    public abstract VodCollectDao getVodCollectDao();

    /** The drives' DAO is written out, not generated. */
    public synchronized StorageDriverAccess configDao() {
        if (configDao == null) {
            configDao = new StorageDriverDao(this);
        }
        return configDao;
    }
}
