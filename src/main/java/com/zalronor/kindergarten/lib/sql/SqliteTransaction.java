package com.zalronor.kindergarten.lib.sql;

import android.util.Log;

/**
 * <p>@fileName com.zalronor.kindergarten.lib.sql.SqliteTransaction</p>
 */
public class SqliteTransaction extends SqliteSupport {

    /**
     * <p>@methodName instance</p>
     * <p>@description get SqliteTransaction instance</p>
     */
    public static SqliteTransaction instance() {
        // Holder idiom: one instance, created lazily and thread-safely.
        return Singleton.sqliteTransaction;
    }

    private static class Singleton {
        private static  SqliteTransaction sqliteTransaction = new SqliteTransaction();
    }

    /**
     * <p>@methodName startTrans</p>
     * <p>@description 开始事务</p>
     */
    public void startTrans() {
        // Android transactions belong to the calling thread. Each startTrans needs exactly one
        // endTrans on the same thread.
        super.getSQLiteDatabase().beginTransaction();
    }

    /**
     * <p>@methodName endTrans</p>
     * <p>@description 结束事务 </p>
     * @param isRollback 是否需要回滚(true)
     */
    public void endTrans(boolean isRollback) {
        // endTransaction commits only if setTransactionSuccessful was called first. Passing true
        // skips that call, so the work is rolled back.
        if (!isRollback) {
            getSQLiteDatabase().setTransactionSuccessful();
        }else {
            Log.d("[trans]", "- roll back");
        }
        getSQLiteDatabase().endTransaction();
    }
    
}
