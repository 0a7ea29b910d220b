/*
 * Room data-access object for the storageDriver table that turns ConfigEntry objects into rows and
 * back. Inserts and deletes use statements prepared once in the constructor and run inside a
 * transaction. getAll reads every row, ordered by id, into new ConfigEntry objects.
 */
package com.lorretec;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class StorageDriverDao implements StorageDriverAccess {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ConfigEntry> insertAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public StorageDriverDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Binds the four parameters in the same order as the columns in its INSERT query.
        this.insertAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
                ConfigEntry configEntry = (ConfigEntry) obj;
                supportSQLiteStatement.bindLong(1, configEntry.getId());
                // A null name is bound as SQL NULL, since bindString does not take null.
                if (configEntry.name == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, configEntry.name);
                }
                supportSQLiteStatement.bindLong(3, (long) configEntry.type);
                if (configEntry.configJson == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, configEntry.configJson);
                }
            }

            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so the table is left to assign the id. OR
                // REPLACE deletes any conflicting row before inserting.
                return "INSERT OR REPLACE INTO `storageDriver` (`id`,`name`,`type`,`configJson`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        // Shared statement reused across calls; each use must acquire and then release it.
        this.deleteStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "delete from storageDriver where `id`=?";
            }
        };
    }

    @Override
    public void deleteById(int id) {
        // Checked before any work, so a misuse fails before the statement is acquired.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        // The id is bound before the transaction starts, so it applies to this acquired statement
        // only.
        acquire.bindLong(1, (long) id);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful was not reached, ending the transaction rolls the delete
            // back. The statement is released for reuse either way.
            this.database.endTransaction();
            this.deleteStatement.release(acquire);
        }
    }

    @Override
    public List<ConfigEntry> getAll() {
        // The query takes no bind arguments, hence a count of 0.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from storageDriver order by id", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Each column index is looked up once, and the call throws if the column is absent.
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(query, "name");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(query, "type");
            int configJsonIndex = CursorUtil.getColumnIndexOrThrow(query, "configJson");
            // Sized from the row count, so an empty table yields an empty list, never null.
            ArrayList<ConfigEntry> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                ConfigEntry configEntry = new ConfigEntry();
                configEntry.setId(query.getInt(idIndex));
                if (query.isNull(nameIndex)) {
                    configEntry.name = null;
                } else {
                    configEntry.name = query.getString(nameIndex);
                }
                configEntry.type = query.getInt(typeIndex);
                if (query.isNull(configJsonIndex)) {
                    configEntry.configJson = null;
                } else {
                    configEntry.configJson = query.getString(configJsonIndex);
                }
                arrayList.add(configEntry);
            }
            return arrayList;
        } finally {
            // Runs even when reading fails, so the cursor is closed and the query returned to its
            // pool.
            query.close();
            acquire.release();
        }
    }

    @Override
    public long insert(ConfigEntry configEntry) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the row id of the inserted row, which for id 0 is the one the table
            // assigned.
            long insertAndReturnId = this.insertAdapter.insertAndReturnId(configEntry);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }
}
