/*
 * Writes and reads single SharedPreferences entries, using a Class tag to pick the typed put or
 * get call; putValues infers that tag for each entry with ClassUtils.getClass.
 */
package com.zalronor.kindergarten.lib.common.utils;

import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

public class SharedPreferencesUtils {

	
	public static void putValues(SharedPreferences preferences,Map values){
		
		Iterator<String> iterator =  values.keySet().iterator();
		while(iterator.hasNext()){
			
			String key = iterator.next();
			Object value =  values.get(key);
			Class type = ClassUtils.getClass(value);
			// Each entry is committed on its own, so a map of n entries means n commits.
			putValue(preferences, key, value, type);
		}
	}
	
	/**
	 * 写入方法
	 * @param key
	 * @param value 值要和type类型对应
	 * @param type
	 */
	public static void putValue(SharedPreferences preferences,String key,Object value,Class type){
		
		SharedPreferences.Editor editor = preferences.edit();
		// Non-String types parse value.toString(): for Integer, "12" stores 12 and "abc" throws
		// NumberFormatException, while Boolean turns any text except "true", in any case, into
		// false.
		if(ClassUtils.isEqual(type, String.class)){
			
			editor.putString(key, String.valueOf(value));
		}else if(ClassUtils.isEqual(type, Integer.class)){
			
			editor.putInt(key, Integer.valueOf(value.toString()));
		}else if(ClassUtils.isEqual(type, Long.class)){
			
			editor.putLong(key, Long.valueOf(value.toString()));
		}else if(ClassUtils.isEqual(type, Boolean.class)){
			
			editor.putBoolean(key, Boolean.valueOf(value.toString()));
		}else if(ClassUtils.isEqual(type, Float.class)){
			
			editor.putFloat(key, Float.valueOf(value.toString()));
		}else{
			
			// Unknown types, such as Double, are stored as text, and a null value becomes the
			// string "null".
			editor.putString(key, String.valueOf(value));
		}
		editor.commit();
	}
	
	/**
	 * 获取方法
	 * @param key
	 * @param type
	 * @return Object
	 */
	public static Object getValue(SharedPreferences preferences,String key,Class type){
		
		// Missing keys give null for String and 0 or false for the other types.
		return ClassUtils.isEqual(type, String.class) ? preferences.getString(key, null) 
				: (ClassUtils.isEqual(type, Integer.class) ? preferences.getInt(key, 0) 
				: (ClassUtils.isEqual(type, Long.class) ? preferences.getLong(key, 0)
				: (ClassUtils.isEqual(type, Boolean.class) ? preferences.getBoolean(key, false) 
				: (ClassUtils.isEqual(type, Float.class) ? preferences.getFloat(key, 0) 
				: preferences.getString(key, null)))));
	}
}
