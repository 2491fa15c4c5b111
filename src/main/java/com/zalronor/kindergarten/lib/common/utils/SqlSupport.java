/*
 * Maps between SQL column type names and Java classes, and splits "name:type" column specs.
 */
package com.zalronor.kindergarten.lib.common.utils;

public class SqlSupport {

	private static final String TEXT = "text";
	
	private static final String DOUBLE = "double";
	
	private static final String INTEGER = "integer";
	
	private static final String BIGINT = "bigint";
	
	
	public static Class getClassType(String type){
		
		// Unrecognized names fall back to String.class, just as getSqlType falls back to text.
		return Validator.equals(type, TEXT) ? String.class 
				: Validator.equals(type, INTEGER) ? Integer.class 
				: Validator.equals(type, DOUBLE) ? Double.class
				: Validator.equals(type, BIGINT) ? Long.class
				: String.class;
	}
	
	public static String rawName(String column){
		
		return column.split(":")[0];
	}
	
	public static String rawType(String column){
		
		// For "age:integer" this gives "integer"; a spec without ':' throws
		// ArrayIndexOutOfBoundsException.
		return column.split(":")[1];
	}
	
	public static String getSqlType(Class type){
		
		// Float and Boolean map to text, so getClassType turns them back into String.
		return ClassUtils.isEqual(type, String.class) ? TEXT 
				: ClassUtils.isEqual(type, Integer.class) ? INTEGER
				: ClassUtils.isEqual(type, Double.class) ? DOUBLE
				: ClassUtils.isEqual(type, Long.class) ? BIGINT
				: TEXT;
	}
}
