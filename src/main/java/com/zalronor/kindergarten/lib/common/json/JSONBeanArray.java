/*
 * Adds a typed getter for arrays built by JSONBeanTokener.
 */
package com.zalronor.kindergarten.lib.common.json;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSON array made by JSONBeanTokener; its objects are JSONBean.
 */
public class JSONBeanArray extends JSONArray {

	public JSONBean getJSONBean(int index) throws JSONException {
		// Throws ClassCastException if the element is not a JSONBean, e.g. a string or a number.
		return (JSONBean) get(index);
	}
}
