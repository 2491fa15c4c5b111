/*
 * Gives subclasses the shared framework database, fetched from App's SqliteManager, which opens
 * and caches it on first request.
 */
package com.zalronor.kindergarten.lib.sql;

import android.database.sqlite.SQLiteDatabase;

import com.zalronor.kindergarten.lib.common.system.App;

/**
 * <p>@fileName com.zalronor.kindergarten.lib.sql.SqliteSupport</p>
 */
public abstract class SqliteSupport {
    /**
     * <p>@methodName getSQLiteDatabase</p>
     * <p>@description 获得数据库</p>
     */
    protected SQLiteDatabase getSQLiteDatabase() {
        return App.getSqliteManager().getOpenedDatabase();
    }
}
