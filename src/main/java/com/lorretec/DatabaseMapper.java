/*
 * Adapts a RoomDatabase to the Function interface, so a transaction step can be passed wherever a
 * Function is expected. apply casts its input to SupportSQLiteDatabase and passes it, with the
 * stored database, to a static RoomDatabase helper.
 */
package com.lorretec;

import androidx.arch.core.util.Function;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * One Function class serves two RoomDatabase calls: kind 0 selects internalBeginTransaction, and every other value
 * selects internalEndTransaction.
 */
public final class DatabaseMapper implements Function {
    public final int kind;
    public final RoomDatabase database;

    public DatabaseMapper(RoomDatabase database, int kind) {
        this.kind = kind;
        this.database = database;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                // The input must be a SupportSQLiteDatabase; any other type throws
                // ClassCastException at this cast.
                return RoomDatabase.internalBeginTransaction(this.database, (SupportSQLiteDatabase) input);
            default:
                return RoomDatabase.internalEndTransaction(this.database, (SupportSQLiteDatabase) input);
        }
    }
}
