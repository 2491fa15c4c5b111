package com.zalronor.kindergarten.lib.common.system;

/**
 *  <p>
 * 用于写入各文件存储的缺省值,这里均为写入信息；<br>
 *
 * @see SysResource <br>
 * @see SysResourceNames<br>
 *
 */
public class SystemFileValue {

	public static final int DEF_SYSTEM_VALUE_VERSION = 1;
	
	public static final int SQLITE_VERSION = 1;
	
	public static final String STORAGE_PORTFOLIO_IMAGE = "/kindergarten/image/";
	
	public static final String STORAGE_PORTFOLIO_JSON = "/kindergarten/json/";
	
	public static final int STORAGE_SIZE = 10; //最大容量
	
	
	
	
	/**
	 * 文件夹集合配置串<br>
	 * <p>
	 * 以 , 分开 多个相对根目录路径,以,做分隔符。<br>  
	 * @see SysResource#putSystemValues(java.util.Map)
	 */
	public static final String STORAGE_PORTFOLIO = STORAGE_PORTFOLIO_JSON + "," + STORAGE_PORTFOLIO_IMAGE;
}
