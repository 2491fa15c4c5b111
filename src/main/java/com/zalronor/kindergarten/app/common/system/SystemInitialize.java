/*
 * Sets up the framework's shared managers through App's static registry: the API request
 * scheduler, the Sqlite base and project tables, file storage, exception filters, default system
 * values, and the app's logic services. The methods are separate public calls, and this class does
 * not enforce any order among them. The context field is read from App's system resource when the
 * object is constructed, so that resource must already be in place at that moment.
 */
package com.zalronor.kindergarten.app.common.system;

import android.content.Context;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.api.ApiResourceManager;
import com.zalronor.kindergarten.app.service.impl.BabyShowService;
import com.zalronor.kindergarten.app.service.impl.ClassBoardService;
import com.zalronor.kindergarten.app.service.impl.ImageLoadService;
import com.zalronor.kindergarten.app.service.impl.MailBoxService;
import com.zalronor.kindergarten.app.service.impl.NewestNoticeService;
import com.zalronor.kindergarten.app.service.impl.ScreenService;
import com.zalronor.kindergarten.app.service.impl.UserService;
import com.zalronor.kindergarten.lib.common.exception.DefaultExceptionFilter;
import com.zalronor.kindergarten.lib.common.exception.ExceptionManager;
import com.zalronor.kindergarten.lib.common.system.App;
import com.zalronor.kindergarten.lib.common.system.SysResourceNames;
import com.zalronor.kindergarten.lib.common.system.SystemFileValue;
import com.zalronor.kindergarten.lib.file.StorageManager;
import com.zalronor.kindergarten.lib.http.exception.HttpExceptionFilter;
import com.zalronor.kindergarten.lib.sql.SqliteLoader;
import com.zalronor.kindergarten.lib.sql.SqliteManager;

/**
 * 系统初始化实现
 * 
 */
public class SystemInitialize {
    /**
     * Captured once at construction. initService uses it to read the string resource that is
     * passed to UserService.
     */
    private Context context = App.getSysResource().getContext();

    /**
     * 初始化Api请求调度管理器
     */
    public void initApi() {
        // 创建ApiResourceManager定制服务
        ApiResourceManager apiManager = new ApiResourceManager();
        // 初始化请求调度器
        apiManager.initRequestScheduler();
        // 注册定制服务
        App.registCustomManager(apiManager);


    }

    /**
     * 初始化Sqlite管理器
     * 
     * @param projectInitTables 项目初始化表
     */
    public void initSqlite(SqliteLoader.InitializeTables projectInitTables) {
        // 获得SqliteManager
        SqliteManager sqliteManager = App.getSqliteManager();
        // 基础化Sqlite
        sqliteManager.initSqliteBase();
        // 创建项目中初始化的表
        sqliteManager.createProjectTables(projectInitTables);

    }

    /**
     * 初始化存储管理器
     */
    public void initStorage() {
        // Gets the shared StorageManager from App and runs its file-system setup. Nothing is
        // returned or checked here.
        StorageManager storageManager = App.getStorageManager();
        storageManager.initFileSystem();
    }

    /**
     * 初始化异常管理器
     */
    public void initException() {
        // 获得异常管理器
        ExceptionManager manager = App.getExceptionManager();
        // 注册过滤器
        manager.registerFilter(new HttpExceptionFilter()); // http异常过滤器
        // Registered second, after the HTTP filter, so the manager receives the filters in that
        // order.
        manager.registerFilter(new DefaultExceptionFilter()); // 默认异常过滤器
    }



    /**
     * 初始化系统value
     */
    public void initSystemValue() {
        // Each call stores a default value under a SysResourceNames key together with its type
        // class. The versions and the storage size are stored as Integer, and the storage folder
        // as String.
        App.getSysResource().putSystemValue(SysResourceNames.SYSTEM_VALUE_VERSION, SystemFileValue.DEF_SYSTEM_VALUE_VERSION, Integer.class); // 系统配置文件版本号
        App.getSysResource().putSystemValue(SysResourceNames.EXTERNAL_STORAGE_PORTFOLIO,
            SystemFileValue.STORAGE_PORTFOLIO, String.class); // 外部存储需组装的文件夹
        App.getSysResource().putSystemValue(SysResourceNames.EXTERNAL_STORAGE_SIZE, SystemFileValue.STORAGE_SIZE, Integer.class); // 允许使用的外部存储的大小
        App.getSysResource().putSystemValue(SysResourceNames.SQLITE_BASE_VERSION, SystemFileValue.SQLITE_VERSION, Integer.class); // sqlite基础版本号
    }


    /**
     * Registers seven logic services with App in the order listed. Only UserService takes a
     * constructor argument, which is a string read from the app's resources through the captured
     * context.
     */
    public void initService() {
        // 注册图片加载服务
        App.registCustomLogicService(new ImageLoadService());
        // 注册手机屏幕信息记录服务
        App.registCustomLogicService(new ScreenService());
        // 注册用户信息管理服务
        App.registCustomLogicService(new UserService(context.getString(R.string.user_password_encryption)));
        // 注册宝贝秀服务
        App.registCustomLogicService(new BabyShowService());
        // 注册我有新通知
        App.registCustomLogicService(new NewestNoticeService());
        // 注册信箱
        App.registCustomLogicService(new MailBoxService());
        // 注册班级公告
        App.registCustomLogicService(new ClassBoardService());
    }
}
