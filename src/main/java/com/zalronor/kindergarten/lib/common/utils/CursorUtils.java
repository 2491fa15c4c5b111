/*
 * Copies every row of a cursor into a list of column-name maps, reading each column as a string,
 * then closes the cursor.
 */
package com.zalronor.kindergarten.lib.common.utils;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 将游标查询记录转换为 Map 列表，读取后关闭游标<br>
 *
 */
public class CursorUtils {

	
	public static List<Map> queryForMapList(Cursor cursor){
		
		List<Map> valueList =new ArrayList<Map>();
		String[] names = cursor.getColumnNames();
		// Starts from the cursor's current position, so rows already moved past are left out.
		while (cursor.moveToNext()) {

			Map<String,Object> valueMap = new HashMap<String,Object>();
			for(String name:names){
				
				valueMap.put(name, cursor.getString(cursor.getColumnIndex(name)));
			}
			valueList.add(valueMap);
       }
		
		cursor.close();
		return valueList;
	}
}
