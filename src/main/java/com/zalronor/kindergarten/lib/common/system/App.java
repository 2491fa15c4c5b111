/*
 * Android Application subclass that creates the process-wide managers in onCreate and exposes them
 * through static getters, plus two name-keyed registries for custom SystemManager and LogicService
 * instances. The getters return null until onCreate has run, so code such as ExceptionCatcher that
 * reads them at construction depends on that order. Registration locks each map and keeps the
 * first object registered under a given name.
 */
package com.zalronor.kindergarten.lib.common.system;

import android.app.Application;

import com.zalronor.kindergarten.lib.common.async.AsyncExecuteProxyManager;
import com.zalronor.kindergarten.lib.common.exception.ExceptionManager;
import com.zalronor.kindergarten.lib.common.utils.Assert;
import com.zalronor.kindergarten.lib.file.StorageManager;
import com.zalronor.kindergarten.lib.service.LogicService;
import com.zalronor.kindergarten.lib.sql.SqliteManager;

import java.util.HashMap;

public class App extends Application{

	
	private static SqliteManager sqliteManager;
	
	private static StorageManager storageManager;
	
	private static SysResource sysResource;
	
	private static ExceptionManager exceptionManager;
	
	private static AsyncExecuteProxyManager asyncExecuteProxyManager;
	
	/**
	 * Static initializers, so both registries exist before onCreate runs.
	 */
	private static HashMap<String, SystemManager> customManagers = new HashMap<String, SystemManager>();
	
	private static HashMap<String, LogicService> customLogiceService = new HashMap<String, LogicService>();
	
	
	
	public static SqliteManager getSqliteManager(){
		
		return sqliteManager;
	}
	
	public static StorageManager getStorageManager(){
		
		return storageManager;
	}
	
	public static SysResource getSysResource(){
		
		return sysResource;
	}
	
	public static ExceptionManager getExceptionManager(){
		return exceptionManager;
	}
	
	public static AsyncExecuteProxyManager getAsyncExecuteProxyManager() {
		return asyncExecuteProxyManager;
	}
	
	
	
	public static void registCustomManager(SystemManager manager){
		Assert.notNull(manager, "[App.registCustomManager] -  this argument is required; it must not be null");
		synchronized(customManagers){
			// A later manager with the same name is ignored rather than replacing the first.
			if(!customManagers.containsKey(manager.getManagerName())){
				customManagers.put(manager.getManagerName(), manager);
			}
		}
	}
	
	public static void registCustomLogicService(LogicService service){
		Assert.notNull(service, "[App.registCustomLogicService] -  this argument is required; it must not be null");
		synchronized(customLogiceService){
			if(!customLogiceService.containsKey(service.getServiceName())){
				customLogiceService.put(service.getServiceName(), service);
			}
		}
		
	}
	
	
	/**
	 * Lookups do not lock the map and return null for an unknown name.
	 */
	public static LogicService getCustomLogicService(String name){
		return customLogiceService.get(name);
	}
	
	public static SystemManager getCustomManager(String name){
		return customManagers.get(name);
	}
	
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Where a context is passed, it is the application context rather than this instance.
		sysResource = new SysResource(this.getApplicationContext());
		sqliteManager = new SqliteManager(this.getApplicationContext());
		storageManager = new StorageManager();
		exceptionManager = new ExceptionManager();
		asyncExecuteProxyManager = new AsyncExecuteProxyManager();
	}
	
}
