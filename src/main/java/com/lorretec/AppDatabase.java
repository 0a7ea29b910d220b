package com.lorretec;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.github.tvbox.osc.base.App;

/**
 * The app's database: the watch history.
 */
@Database(entities = {HistoryRecord.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public static synchronized AppDatabase get() {
        if (instance == null) {
            instance = Room.databaseBuilder(App.getInstance(), AppDatabase.class, "tvbox.db").build();
        }
        return instance;
    }

    public abstract VodRecordDao getHistoryDao();
}
