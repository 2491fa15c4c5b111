/*
 * Formats either the current time or a given millisecond timestamp with a SimpleDateFormat
 * pattern, for which four constants are provided. It also returns the raw current time in
 * milliseconds.
 */
package com.zalronor.kindergarten.app.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
	
	public static final String TIME_TYPE_1 = "MM-dd HH:mm";
	public static final String TIME_TYPE_2 = "yyyy年MM月dd日";
	
	public static final String TIME_TYPE_3 = "h:mm aa";
	
	public static final String TIME_TYPE_4 = "MM-dd HH:mm:ss";
	
	public static String getTime(String regular){
		// A new formatter is built on every call and uses the default locale and time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(regular);
		Date date = new Date(System.currentTimeMillis());
		
		return simpleDateFormat.format(date);
	}
	
	/**
	 * 获取当前时间戳
	 */
	public static long getTime(){
		return System.currentTimeMillis();
	}
	
	public static String getTime(long time, String regular){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(regular);
		Date date = new Date(time);
		
		return simpleDateFormat.format(date);
	}
}
