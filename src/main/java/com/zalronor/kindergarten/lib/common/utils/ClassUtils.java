/*
 * Helpers for comparing Class objects and picking a storage type for a value.
 */
package com.zalronor.kindergarten.lib.common.utils;

public class ClassUtils {

	
	public static boolean isEqual(Class first, Class second) {
		boolean is = false;
		// Compares by identity, and two nulls also count as equal.
		if (first == second) {
			is = true;
		}
		return is;
	}
	
	/**
	 * 判断 String, Integer, Long, Float, Boolean，其余按 String 处理
	 * @param value
	 * @return
	 */
	public static Class getClass(Object value){
	 
		// Null and any other type, such as Double, fall through to String.class.
		return (value instanceof String) ? String.class
				: ((value instanceof Integer) ? Integer.class
				: ((value instanceof Long) ? Long.class
				: ((value instanceof Float) ? Float.class
				: ((value instanceof Boolean) ? Boolean.class
				: String.class))));
	}
	
}
