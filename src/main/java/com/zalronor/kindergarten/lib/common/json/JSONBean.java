/*
 * Subclasses JSONObject so that parsing a string goes through JSONBeanTokener, and nested objects
 * and arrays come back as the Bean types.
 */
package com.zalronor.kindergarten.lib.common.json;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * JSON object whose nested objects and arrays are read back as JSONBean and JSONBeanArray.
 */
public class JSONBean extends JSONObject {

	public JSONBean() {
		super();
	}

	public JSONBean(Map map) {
		super(map);
	}

	public JSONBean(String json) throws JSONException {
		super(new JSONBeanTokener(json));
	}
}
