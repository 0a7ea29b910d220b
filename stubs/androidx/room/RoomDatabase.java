// Stand-in for Room's RoomDatabase, whose transaction steps the app's DatabaseMapper calls; the rest of room-runtime is the served one.
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.Looper;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.lorretec.DatabaseMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A database that Room's generated subclass describes: it opens through the subclass's open helper,
 * runs queries and statements on it and tells its invalidation tracker when a transaction ends.
 */
public abstract class RoomDatabase {
    /** Set by the generated open helper delegate when the database opens. */
    protected volatile SupportSQLiteDatabase mDatabase;
    protected List<Callback> mCallbacks;
    boolean mWriteAheadLoggingEnabled;
    private final InvalidationTracker mInvalidationTracker;
    private final ReentrantReadWriteLock mCloseLock = new ReentrantReadWriteLock();
    private SupportSQLiteOpenHelper mOpenHelper;
    private Executor mQueryExecutor;
    private boolean mAllowMainThreadQueries;

    public RoomDatabase() {
        mInvalidationTracker = createInvalidationTracker();
    }

    public void init(DatabaseConfiguration configuration) {
        mOpenHelper = createOpenHelper(configuration);
        mCallbacks = configuration.callbacks;
        mQueryExecutor = configuration.queryExecutor;
        mAllowMainThreadQueries = configuration.allowMainThreadQueries;
    }

    protected abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config);

    protected abstract InvalidationTracker createInvalidationTracker();

    public abstract void clearAllTables();

    /** The type converters that each DAO needs, overridden by the generated subclass. */
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return Collections.emptyMap();
    }

    public SupportSQLiteOpenHelper getOpenHelper() {
        return mOpenHelper;
    }

    public Executor getQueryExecutor() {
        return mQueryExecutor;
    }

    Lock getCloseLock() {
        return mCloseLock.readLock();
    }

    public boolean isOpen() {
        SupportSQLiteDatabase db = mDatabase;
        return db != null && db.isOpen();
    }

    public void assertNotMainThread() {
        if (!mAllowMainThreadQueries && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    /** Suspending (coroutine) transactions are not run here, so a blocking call is always allowed. */
    public void assertNotSuspendingTransaction() {
    }

    public Cursor query(SupportSQLiteQuery query) {
        return query(query, null);
    }

    public Cursor query(SupportSQLiteQuery query, CancellationSignal signal) {
        assertNotMainThread();
        SupportSQLiteDatabase db = mOpenHelper.getWritableDatabase();
        return signal == null ? db.query(query) : db.query(query, signal);
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        assertNotMainThread();
        return mOpenHelper.getWritableDatabase().compileStatement(sql);
    }

    public void beginTransaction() {
        new DatabaseMapper(this, 0).apply(mOpenHelper.getWritableDatabase());
    }

    public void endTransaction() {
        new DatabaseMapper(this, 1).apply(mOpenHelper.getWritableDatabase());
    }

    public void setTransactionSuccessful() {
        mOpenHelper.getWritableDatabase().setTransactionSuccessful();
    }

    public boolean inTransaction() {
        return mOpenHelper.getWritableDatabase().inTransaction();
    }

    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        mInvalidationTracker.internalInit(db);
    }

    /** Begins a transaction, the change triggers of the observed tables set up first. */
    public static Object internalBeginTransaction(RoomDatabase database, SupportSQLiteDatabase db) {
        database.assertNotMainThread();
        database.mInvalidationTracker.syncTriggers(db);
        db.beginTransaction();
        return null;
    }

    /** Ends a transaction; once no transaction is left open, the tracker looks for changed tables. */
    public static Object internalEndTransaction(RoomDatabase database, SupportSQLiteDatabase db) {
        db.endTransaction();
        if (!db.inTransaction()) {
            database.mInvalidationTracker.refreshVersionsAsync();
        }
        return null;
    }

    /** Called by the generated open helper when the database is created and opened. */
    public abstract static class Callback {
        public void onCreate(SupportSQLiteDatabase db) {
        }

        public void onOpen(SupportSQLiteDatabase db) {
        }

        public void onDestructiveMigration(SupportSQLiteDatabase db) {
        }
    }

    /** How the journal is kept; here always the rollback journal. */
    public enum JournalMode {
        TRUNCATE
    }

    /** The migrations between versions; none are added, so an upgrade finds no path. */
    public static class MigrationContainer {
        public List<Migration> findMigrationPath(int start, int end) {
            return null;
        }
    }

    public static class Builder<T extends RoomDatabase> {
        private final Context mContext;
        private final Class<T> mDatabaseClass;
        private final String mName;
        private boolean mAllowMainThreadQueries;

        Builder(Context context, Class<T> klass, String name) {
            mContext = context;
            mDatabaseClass = klass;
            mName = name;
        }

        public Builder<T> allowMainThreadQueries() {
            mAllowMainThreadQueries = true;
            return this;
        }

        public T build() {
            Executor executor = ArchTaskExecutor.getIOThreadExecutor();
            DatabaseConfiguration configuration = new DatabaseConfiguration(mContext, mName, new FrameworkSQLiteOpenHelperFactory(),
                    new MigrationContainer(), new ArrayList<>(), mAllowMainThreadQueries, JournalMode.TRUNCATE, executor, executor,
                    false, true, false, null);
            T db = Room.getGeneratedImplementation(mDatabaseClass, "_Impl");
            db.init(configuration);
            return db;
        }
    }
}
