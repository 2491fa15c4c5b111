/*
 * Builds the application's ExternalStorage from two system settings, a comma-separated portfolio
 * list and a megabyte quota, then creates the directories when storage is usable but any of them
 * is missing. getExternalStorage returns null until initFileSystem has run.
 */
package com.zalronor.kindergarten.lib.file;

import com.zalronor.kindergarten.lib.common.system.App;
import com.zalronor.kindergarten.lib.common.system.SysResourceNames;

/**
 * 
 * client获取文件系统操作的入口
 * 
 * 
 */
public class StorageManager {

	private ExternalStorage externalStorage;

	public void initFileSystem() {
		String storagePortfolio = (String) App.getSysResource()
				.getSystemValue(SysResourceNames.EXTERNAL_STORAGE_PORTFOLIO, String.class);
		int useableStorageSize = (Integer) App.getSysResource()
				.getSystemValue(SysResourceNames.EXTERNAL_STORAGE_SIZE, Integer.class);

		// The value "/a/,/b/" becomes two portfolios; spaces around commas are kept as part of the
		// names.
		this.externalStorage = new ExternalStorage(useableStorageSize,
				storagePortfolio.split(","));

		// 初始化外部存储
		boolean canUseExternalStorage = this.externalStorage
				.canUseExternalStorage();
		boolean hasStoragePortfolio = this.externalStorage
				.hasStoragePortfolio();

		/*** 外部存储可用但目录不存在时 */
		if (canUseExternalStorage && !hasStoragePortfolio)
			this.externalStorage.createStoragePortfolio(); // 创建外部磁盘文件夹组织;
	}

	public ExternalStorage getExternalStorage() {
		return externalStorage;
	}

}
