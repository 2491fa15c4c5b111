/*
 * Manages cache directories, called portfolios, under the external storage root: it writes byte
 * arrays to files, reads them back, deletes single files or empties whole directories, and checks
 * mount state, free space and total cached size against a quota in megabytes. Every path is the
 * root string joined directly to a portfolio string, so portfolios need a leading separator. The
 * constructor only records the quota and the portfolio list; directories appear only after
 * createStoragePortfolio, because input does not create parent directories.
 */
package com.zalronor.kindergarten.lib.file;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.zalronor.kindergarten.lib.common.utils.Assert;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ExternalStorage {

	/**
	 * Quota in megabytes, compared with free megabytes in hasStorageSpace and scaled by MB in
	 * isInApplyStorageScope.
	 */
	private int storageSize;
	private String[] storagePortfolios;
	private final int MB = 1048576;

	ExternalStorage(int applyStorageSize, String[] newStoragePortfolios) {
		Assert.notNull(newStoragePortfolios,
				"[ExternalStorage] - storagePortfolios must be not null");
		this.storagePortfolios = newStoragePortfolios;
		this.storageSize = applyStorageSize;
	}

	/**
	 * Creates the file if absent and overwrites any existing content; the stream is closed in
	 * finally even when write throws.
	 */
	public File input(String storagePortfolio, String targetName, byte[] cache) {
		File cacheFile = null;
		String inputFilePath = this.storageAbsolutePath(storagePortfolio,
				targetName);

		cacheFile = new File(inputFilePath);
		try {
			cacheFile.createNewFile();

			BufferedOutputStream outputStream = new BufferedOutputStream(
					new FileOutputStream(cacheFile), 1024);
			try {
				outputStream.write(cache);
				updateTime(cacheFile); // 修改该缓存数据的时间
			} finally {
				outputStream.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
			// Any failed write returns null, a missing portfolio directory (FileNotFoundException) too.
			cacheFile = null;
		}
		return cacheFile;
	}

	/**
	 * Returns null only when the path is a directory; a missing file has length 0, its
	 * FileInputStream throws and is caught, so the caller gets an empty array.
	 */
	public byte[] get(String storagePortfolio, String targetName) {
		File cacheFile = null;
		String getFilePath = storageAbsolutePath(storagePortfolio, targetName);
		cacheFile = new File(getFilePath);
		byte[] readArray = null;

		// 目录不能作为文件读取
		if (cacheFile.isDirectory()) {
			Log.e("[ExternalStorage]", " - file " + cacheFile.getPath()
					+ " does not exist");
		} else {

			readArray = new byte[(int) cacheFile.length()];

			try {
				BufferedInputStream inputSteam = new BufferedInputStream(
						new FileInputStream(cacheFile), 1024);

				int i = 1;
				// read fills the array from index 0 and the loop stops once read returns -1, or 0
				// for a zero-length array.
				while ((i = inputSteam.read(readArray)) > 0) {

				}
				inputSteam.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return readArray;

	}

	/**
	 * storagePortfolio 外部存储文件作用的最基准位置
	 * 
	 * @return
	 */
	private String externalStorageRoot() {
		// When media is not mounted the root is the empty string, which canUseExternalStorage
		// treats as unusable.
		File sdCardDir = new File("");
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdCardDir = Environment.getExternalStorageDirectory();
		}
		return sdCardDir.toString();
	}

	/**
	 * Example: root "/sdcard", portfolio "/app/img" and file "a.jpg" give "/sdcard/app/img/a.jpg";
	 * a portfolio already ending in "/" gets no second slash.
	 */
	public String storageAbsolutePath(String newStoragePortfolio,
			String newTargetFile) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(externalStorageRoot());
		buffer.append(newStoragePortfolio);
		if (!newStoragePortfolio.endsWith("/"))
			buffer.append("/");
		buffer.append(newTargetFile);
		return buffer.toString();
	}

	public void remove(String storagePortfolio, String target) {
		File file = new File(this.storageAbsolutePath(storagePortfolio, target));
		file.delete();
	}

	/**
	 * Deletes only the entries directly inside each directory and keeps the directory; File.delete
	 * fails on a non-empty subdirectory, so that subdirectory stays.
	 */
	public void remove(String... portfolioBeRemoved) {
		String system_sdCardDir = this.externalStorageRoot();

		// 删除指定文件夹下的所有文件
		for (String storagePortfolio : portfolioBeRemoved) {
			File path = new File(new StringBuilder(system_sdCardDir).append(
					storagePortfolio).toString());
			File[] files = path.listFiles();
			if (files == null)
				continue; // 目录不存在
			for (File f : files) {
				f.delete();
			}
		}

	}

	public void createStoragePortfolio() {

		for (int i = 0; i != storagePortfolios.length; i++) {
			File file = new File(new StringBuilder(this.externalStorageRoot())
					.append(storagePortfolios[i]).toString());
			if (!file.exists())
				file.mkdirs(); // 创建包括父目录和文件
		}

	}

	/**
	 * 外部存储已挂载且剩余空间足够时可以使用外部存储
	 * 
	 * @return 手机是否可以使用外部存储功能
	 */
	public boolean canUseExternalStorage() {
		String sdcard = externalStorageRoot();
		// An empty root gives false without touching StatFs; otherwise the answer is the
		// free-space check.
		return sdcard == null || sdcard.equals("") ? false : hasStorageSpace();
	}

	public boolean hasStorageSpace() {
		boolean available = true;
		// Free space equal to the quota still counts as enough.
		if (storageSize > freeSpaceOnExternalStorage()) {
			Log.w("[ExternalStorage]", " - low free space on external storage");
			available = false;
		}

		return available;
	}

	private int freeSpaceOnExternalStorage() {
		int mbAvailable = 0;

		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// Casting to double before multiplying keeps blocks times block size from overflowing int;
		// 500000 blocks of 4096 bytes is 2048000000 bytes, about 1953 MB after the cast truncates.
		double sdAvailSize = (double) stat.getAvailableBlocks()
				* (double) stat.getBlockSize() / MB;

		mbAvailable = (int) sdAvailSize;

		return mbAvailable;
	}

	/**
	 * 
	 * @return 判断该外部存储路径是否存在
	 */
	public boolean hasStoragePortfolio() {
		/* 判断外部存储目录是否存在 */
		boolean hasPortfolio = false;
		String system_sdCardDir = this.externalStorageRoot();
		// An empty portfolio list skips the loop and returns false; otherwise the loop stops at
		// the first missing directory.
		for (int i = 0; i < storagePortfolios.length; i++) {
			File path = new File(new StringBuilder(system_sdCardDir).append(
					storagePortfolios[i]).toString());

			hasPortfolio = path.exists();
			if (!hasPortfolio)
				break; // 任一目录不存在即为不存在
		}
		return hasPortfolio;
	}

	/**
	 * 
	 * @return 存储当前文件个数
	 */
	public int storageFileSize() {
		int count = 0;
		// Counts the direct entries of each directory, subdirectories included; a missing
		// directory adds nothing.
		for (int i = 0; i < storagePortfolios.length; i++) {
			File file = new File(this.externalStorageRoot() + storagePortfolios[i]);
			File[] array = file.listFiles();
			if (array != null)
				count += array.length;
		}
		return count;
	}

	/**
	 * 判断该存储是否超出预设的内存极限
	 * 
	 * @return
	 */
	public boolean isInApplyStorageScope() {
		boolean isValid = false;
		// Compares the quota in bytes with the summed file lengths; equal sizes still count as
		// within the quota.
		if (this.storageSize * MB >= this.getStorageFileByteSize())
			isValid = true;
		return isValid;
	}

	public boolean has(String storagePortfolio, String target) {
		File file = new File(storageAbsolutePath(storagePortfolio, target));
		return file.exists();
	}

	/**
	 * 获取该存储文件总大小
	 * 
	 * @return
	 */
	private long getStorageFileByteSize() {
		long size = 0;
		String system_sdCardDir = this.externalStorageRoot();
		for (int i = 0; i < storagePortfolios.length; i++) {

			File path = new File(new StringBuilder(system_sdCardDir).append(
					storagePortfolios[i]).toString());
			File[] files = path.listFiles();
			if (files == null)
				continue; // 目录不存在

			// Only direct entries are summed, and File.length of a subdirectory is not the size of
			// its contents.
			for (File file : files) {
				size += file.length();
			}
		}
		return size;
	}

	private void updateTime(File file) {
		long currentTimeMillis = System.currentTimeMillis();
		file.setLastModified(currentTimeMillis);
	}

}
