/*
 * Key names for entries in SysResource's system_values preferences file; SYSTEM_VALUE_VERSION is
 * the key whose integer initSystemValueComplete reads, increments and writes back.
 */
package com.zalronor.kindergarten.lib.common.system;

/**
 * <p>
 * 记录系统级资源，通用此类API获取；<br>
 * 用户自定义的信息，请在其他用户等级中维护。<br>
 * 
 * @see SysResource <br>
 * @see SystemFileValue
 *
 */
public class SysResourceNames {
	

	/******************************  文件存储相关  ******************************/
	
	public static final String SYSTEM_VALUE_VERSION = "system_value_version";
	
	public static final String SQLITE_BASE_VERSION = "sqlite_base_version";
	
	public static final String EXTERNAL_STORAGE_PORTFOLIO = "external_storage_portfolio";
	
	public static final String EXTERNAL_STORAGE_SIZE = "external_storage_size";
	
}
