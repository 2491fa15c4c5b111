/*
 * Opens the framework's SQLite database through SQLiteOpenHelper and hands table creation or
 * upgrade to caller-supplied callbacks. create stores the callbacks and then opens the database,
 * which makes Android run onCreate or onUpgrade. Both cache the passed handle in mDatabase before
 * calling back. getDataBase returns that cached handle, or opens and caches one on first use.
 */
package com.zalronor.kindergarten.lib.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalronor.kindergarten.lib.common.utils.Validator;

/**
 * <p>@fileName com.zalronor.kindergarten.lib.sql.SqliteLoader</p>
 */
public final class SqliteLoader extends SQLiteOpenHelper {
    private InitializeTables mInitTables;
    private UpgradeTables mUpgradeTables;
    /**
     * Set in onCreate and onUpgrade so the callbacks can reach the database being opened through
     * getDataBase. Calling getWritableDatabase again inside those callbacks would be a recursive
     * open, which SQLiteOpenHelper rejects.
     */
    private SQLiteDatabase mDatabase;

    public interface InitializeTables {
        void initialize();
    }

    public interface UpgradeTables {
        void upgrade();
    }

    public SQLiteDatabase getDataBase() {
        synchronized (this) {
            if (Validator.isNull(mDatabase)) {
                return mDatabase = getWritableDatabase();
            }
            return mDatabase;
        }
    }

    SqliteLoader(Context context, String sqlLiteDbName, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, sqlLiteDbName, factory, version);
    }

    void create(InitializeTables initTables, UpgradeTables upgradeTables) {
        mInitTables = initTables;
        mUpgradeTables = upgradeTables;
        // Opening the database triggers onCreate / onUpgrade
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        mDatabase = db;
        if (Validator.isNotNull(mInitTables)) {
            mInitTables.initialize();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        mDatabase = db;
        if (Validator.isNotNull(mUpgradeTables)) {
            mUpgradeTables.upgrade();
        }
    }
}
