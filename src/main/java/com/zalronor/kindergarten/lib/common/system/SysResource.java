/*
 * Holds the application Context and reads and writes the private "system_values" SharedPreferences
 * file through SharedPreferencesUtils, including a version counter stored in it. App creates it in
 * onCreate, since the constructor is package-private. initSystemValueComplete starts the counter
 * at defaultVersion and increments it on each later call.
 */
package com.zalronor.kindergarten.lib.common.system;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalronor.kindergarten.lib.common.utils.Assert;
import com.zalronor.kindergarten.lib.common.utils.SharedPreferencesUtils;

import java.util.Map;

/**
 * 
 * <p>
 * 这里可以获取本应用的所有用户配置<br>
 * 获取各用户级上下文<br>
 *
 */
public final class SysResource {

	private Context context;
	
	private int defaultVersion = SystemFileValue.DEF_SYSTEM_VALUE_VERSION;
	
	SysResource(Context context){
		this.context = context;
	}
	
	public int getDefaultVersion() {
		return defaultVersion;
	}


	public Context getContext(){
		
		// Only this getter checks for null; the other methods use context directly.
		Assert.notNull(context, "[SysResource] - context no initialization");
		return context;
	}
	
	private final String SYSTEM_VALUES = "system_values";
	
/***************************** SharedPreferences  *****************************/	
	
	/**
	 * 获取 系统应用的配置对象
	 * @return
	 */
	private SharedPreferences getSystemSharedPreferences(){
		
		return context.getSharedPreferences(SYSTEM_VALUES, Context.MODE_PRIVATE);
	}

	
	/**
	 * 根据文件名获取 SharedPreferences<br>
	 * <p>
	 * <b>注意</b>:<br>
	 * 该方法被默许的功能是专门做数据传递的类型，请勿用于用户对象持久化时命名文件<br>
	 * 这里的部分数据属于系统级数据，你的用户数据可能会因为系统数据的变化而发生错乱
	 * @param name 文件名
	 * @return
	 */
	public SharedPreferences getSharedPreferences(String name){
		
		// Passing "system_values" here opens the same file that the system-value methods use.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	
	public void putSystemValues(Map values){
		SharedPreferencesUtils.putValues(getSystemSharedPreferences(), values);
	}
	
	/**
	 * 
	 * @param key  键
	 * @param value 值
	 * @param type 值类型
	 */
	public void putSystemValue(String key,Object value,Class type){
		
		SharedPreferencesUtils.putValue(getSystemSharedPreferences(), key, value, type);
	}
	
	
	public Object getSystemValue(String name,Class type){
		
		return SharedPreferencesUtils.getValue(getSystemSharedPreferences(), name, type);
	}
	
	public boolean hasSystemValue(String key){
		
		// Reads the same file as getSystemSharedPreferences, just without going through the
		// helper.
		return context.getSharedPreferences(SYSTEM_VALUES, Context.MODE_PRIVATE).contains(key);
	}
	
	public void removeSystemValue(String key){
		
		// commit writes synchronously, so the removal is stored when this returns.
		getSystemSharedPreferences().edit().remove(key).commit();
	}
	
	/**
	 * 在应用系统的信息发生变更后务必调用此方法。<br>
	 * 系统的系统版本将会自增一；
	 */
	public void initSystemValueComplete(){
		// A missing key reads as 0 through getInt's default, so the first call stores
		// defaultVersion 1; a stored 3 becomes 4.
		int version = (Integer) SharedPreferencesUtils.getValue(getSystemSharedPreferences(), SysResourceNames.SYSTEM_VALUE_VERSION, Integer.class);
		if(version > 0){
			
			version = version + 1;
		}else{
			
			version = defaultVersion;
		}
		
		putSystemValue(SysResourceNames.SYSTEM_VALUE_VERSION, version, Integer.class);
	}
	
	
}
