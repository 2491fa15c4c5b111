/*
 * Parses with the stock JSONTokener, then rebuilds the parsed value. Every object is copied into a
 * JSONBean and every array into a JSONBeanArray, recursively.
 */
package com.zalronor.kindergarten.lib.common.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;

/**
 * Tokener whose values are JSONBean for objects and JSONBeanArray for arrays, at every depth.
 */
public class JSONBeanTokener extends JSONTokener {

	public JSONBeanTokener(String in) {
		super(in);
	}

	@Override
	public Object nextValue() throws JSONException {
		// convert recurses on its own, so the result is in Bean types at every depth, whatever
		// form the parent returns.
		return convert(super.nextValue());
	}

	private static Object convert(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			JSONBean bean = new JSONBean();
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Each key's value is converted in turn; JSONObject.NULL and primitive values pass
				// through unchanged.
				bean.put(key, convert(object.get(key)));
			}
			return bean;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			JSONBeanArray beanArray = new JSONBeanArray();
			for (int i = 0; i < array.length(); i++) {
				beanArray.put(convert(array.get(i)));
			}
			return beanArray;
		}
		return value;
	}
}
