/*
 * Pulls fields out of a JSON object string into maps, printing parse errors rather than throwing
 * them.
 */
package com.zalronor.kindergarten.lib.common.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

	/**
	 * 对象对应的Json
	 * @param jsonValue
	 * @param valueName
	 * @return
	 */
	public static Map<String,Object> getObjectValue(String jsonValue,String ...valueName){
		
		Map<String,Object> valueMap = new HashMap<String,Object>();
		try {
			JSONObject jsonObject = new JSONObject(jsonValue);
			for(String name : valueName){
				// get throws for a missing name and ends the loop: for names a, b, c with b
				// absent, the map holds only a.
				valueMap.put(name, jsonObject.get(name));
			}
			return valueMap;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return valueMap;
	}
	
	public static Map<String,Object> jsonToMap(String value){
		JSONObject json = null;
		try {
			json = new JSONObject(value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Map<String,Object> returnMap = new HashMap<String,Object>();
		if(json == null){
			// Invalid JSON gives an empty map.
			return returnMap;
		}
        Iterator<String> iter = json.keys();
        while(iter.hasNext()){
            String name = iter.next();
            // optString stores every value as text, so nested objects and arrays become their JSON
            // strings.
            returnMap.put(name, json.optString(name));
        }
        return returnMap;
	}
}
