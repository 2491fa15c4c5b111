/*
 * Owns the one SqliteLoader for the file named by dbName, and is the path callers use to create
 * it, run table setup and reach the open database. initSqliteBase must run first, because the
 * other methods dereference the loader it builds. Building the loader does not open the file; that
 * happens in createProjectTables or on the first getOpenedDatabase.
 */
package com.zalronor.kindergarten.lib.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalronor.kindergarten.lib.common.system.App;
import com.zalronor.kindergarten.lib.common.system.SysResourceNames;
import com.zalronor.kindergarten.lib.common.utils.Assert;

/**
 * <p>@fileName com.zalronor.kindergarten.lib.sql.SqLiteManager</p>
 */
public class SqliteManager {
    private SqliteLoader sqliteLoader;
    private Context context;

    public static final String dbName = "common.db";

    public SqliteManager(Context context) {
        this.context = context;
    }

    /**
     * <p>@methodName initSqliteBase</p>
     * <p>@description 初始化框架数据库</p>
     */
    public void initSqliteBase() {
        Assert.isNull(sqliteLoader, "[sqlitemanager] - sqliteLoader can't repeat initialization");
        int versionTemp = (int) App.getSysResource().getSystemValue(SysResourceNames.SQLITE_BASE_VERSION, Integer.class);
        // SQLiteOpenHelper rejects versions below 1, so a setting of 0 or less, e.g. 0, becomes
        // version 1.
        if (versionTemp <= 0) {
            versionTemp = 1;
        }
        sqliteLoader = new SqliteLoader(context, dbName, null, versionTemp);
    }

    /**
     * <p>@methodName closeSqliteBase</p>
     * <p>@description 关闭框架数据</p>
     */
    public void closeSqliteBase() {
        sqliteLoader.close();
    }

    /**
     * <p>@methodName createProjectTables</p>
     * <p>@description 初始化项目数据库(初始化)</p>
     */
    public void createProjectTables(SqliteLoader.InitializeTables initTables) {
        sqliteLoader.create(initTables, null);
    }

    /**
     * <p>@methodName createProjectTables</p>
     * <p>@description 初始化项目数据库(更新)</p>
     */
    public void createProjectTables(SqliteLoader.UpgradeTables upgradeTables) {
        // The init callback is null here, so a first-time create through this overload runs no
        // table setup. The other overload likewise skips upgrades.
        sqliteLoader.create(null, upgradeTables);
    }

    SQLiteDatabase getOpenedDatabase() {
        return sqliteLoader.getDataBase();
    }

}
