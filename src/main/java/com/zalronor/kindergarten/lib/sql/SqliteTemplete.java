package com.zalronor.kindergarten.lib.sql;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * <p>@fileName com.zalronor.kindergarten.lib.sql.SqliteTemplete</p>
 */
public class SqliteTemplete extends SqliteSupport {

    /**
     * <p>@methodName instance</p>
     * <p>@description get SqliteTemplete instance</p>
     */
    static SqliteTemplete instance() {
        // Holder idiom: the JVM creates the instance once, thread-safely, on the first call.
        return Singleton.mTemplete;
    }

    private static class Singleton {
        private static  SqliteTemplete mTemplete = new SqliteTemplete();
    }

    /**
     * <p>@methodName rawQuery</p>
     * <p>@description query data</p>
     * @param sql 语句
     */
    public Cursor rawQuery(String sql){
        // The SQL runs exactly as given, with no bind arguments. The caller owns the returned
        // Cursor and must close it.
        return super.getSQLiteDatabase().rawQuery(sql, null);
    }

    /**
     * <p>@methodName insert</p>
     * <p>@description 添加数据(用默认数据库)</p>
     * @param sql 语句
     */
    public int insert(String sql) {
        // Returns 1 when execSQL does not throw and 0 after a logged SQLException. It is not a row
        // count.
        int insertNum=0;
        try {
           getSQLiteDatabase().execSQL(sql);
            insertNum=1;
        } catch (SQLException e) {
            Log.e("[insert]", e.getMessage());
        }
        return insertNum;
    }

    /**
     * <p>@methodName insert</p>
     * <p>@description 添加数据</p>
     * @param sql 语句
     * @param sqLiteDatabase 数据库
     */
    public int insert(String sql,SQLiteDatabase sqLiteDatabase) {
        // Same 1/0 result, but runs on the database passed in instead of the shared one.
        int insertNum = 0;
        try {
            sqLiteDatabase.execSQL(sql);
            insertNum=1;
        } catch (SQLException e) {
            Log.e("[insert]", e.getMessage());
        }
        return insertNum;
    }

    /**
     * <p>@methodName update</p>
     * <p>@description 更新数据</p>
     * @param sql 语句
     */
    public int update(String sql){
        // 1 means execSQL did not throw, not that any row changed.
        int updateNum=0;
        try {
            getSQLiteDatabase().execSQL(sql);
            updateNum=1;
        } catch (SQLException e) {
            Log.e("[update]", e.getMessage());
        }
        return updateNum;
    }

    /**
     * <p>@methodName delete</p>
     * <p>@description 删除数据</p>
     * @param sql 语句
     */
    public int delete(String sql) {
        // 1 means execSQL did not throw, not that any row was removed.
        int deleteNum=0;
        try {
            getSQLiteDatabase().execSQL(sql);
            deleteNum=1;
        } catch (SQLException e) {
            Log.e("[delete]", e.getMessage());
        }
        return deleteNum;
    }

    /**
     * <p>@methodName create</p>
     * <p>@description 创建表</p>
     * @param sql 语句
     */
    public int create(String sql){
        // 1 on success and 0 after a logged SQLException.
        int createNum=0;
        try {
            getSQLiteDatabase().execSQL(sql);
            createNum =1;
        } catch (SQLException e) {
            Log.e("[create]", e.getMessage());
        }
        return  createNum;
    }    
}
