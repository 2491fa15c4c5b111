package com.zalronor.kindergarten.lib.common.system;

/**
 * <p> 
 * 自定义系统级管理器，与 {@link SysResource }性质一样，都是维护系统级数据的工具类。<br>
 * @see App#registCustomManager(SystemManager)
 * @see App#getCustomManager(String)
 *
 */
public interface SystemManager {

	
	/**
	 * Used as the registration key in App; must be unique per manager.
	 */
	public String getManagerName();
}
