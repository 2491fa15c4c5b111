/*
 * Type checks for JSONBean values, plus a parser that reads the first JSON value from a string
 * with JSONBeanTokener.
 */
package com.zalronor.kindergarten.lib.common.utils;

import com.zalronor.kindergarten.lib.common.json.JSONBean;
import com.zalronor.kindergarten.lib.common.json.JSONBeanArray;
import com.zalronor.kindergarten.lib.common.json.JSONBeanTokener;

import org.json.JSONException;

public class JSONBeanUtils {

	
	/**
	 * 判断是否为 JSONBean
	 * @param value
	 * @return
	 */
	public static boolean isJSONBean(Object value){
		
		return Validator.isNotNull(value) && value instanceof JSONBean;
	}
	
	public static boolean isJSONBeanArray(Object value){
		
		return Validator.isNotNull(value) && value instanceof JSONBeanArray;
	}
	
	public static Object getType(String value){
		JSONBeanTokener tokener = new JSONBeanTokener(value);
		// This placeholder is returned unchanged when parsing throws, because the exception is
		// only printed.
		Object o = "";
		try {
			o = tokener.nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}
}
