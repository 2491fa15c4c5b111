/*
 * Caches HTTP results as files in ExternalStorage, one file per request, named from the request
 * and the cache type: JSON, IMAGE or APK. inputCache writes only when no file of that name exists,
 * refreshCache deletes and then writes, and getCache reads the file into the request's own
 * response or an anonymous CommonResponse, with a null result when nothing usable is stored.
 * useCache combines the mount, free-space and directory checks. The constructor fetches storage
 * from App's StorageManager, so initFileSystem must already have run.
 */
package com.zalronor.kindergarten.lib.http;

import android.util.Log;

import com.zalronor.kindergarten.lib.common.system.App;
import com.zalronor.kindergarten.lib.common.utils.Validator;
import com.zalronor.kindergarten.lib.file.ExternalStorage;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public class HttpResourceCache {

	/**
	 * 实现http数据缓冲,进入缓存机制逻辑 - 外部存储的基本功能实现
	 */

	public static final int JSON = 1;
	public static final int IMAGE = 2;
	public static final int APK = 3;

	private static class Singleton {
		private static HttpResourceCache httpResourceCache = new HttpResourceCache();
	}

	private ExternalStorage externalStorage;

	public static HttpResourceCache instance() {
		return Singleton.httpResourceCache;
	}

	public HttpResourceCache() {
		// The storage reference is taken once here; the public constructor can also create
		// instances beside the singleton.
		externalStorage = App.getStorageManager().getExternalStorage();
	}

	/**
	 * 数据缓冲的入口
	 * 
	 * @param result
	 * @param cacheType
	 */
	public void inputCache(String storagePortfolio, CommonRequest req,
			Object result, int cacheType) {

		if (externalStorage.has(storagePortfolio, getName(req, cacheType)))
			Log.e("[HttpResourceCache]", " - " + getName(req, cacheType)
					+ " already exists . cannot repeat input");
		else {
			byte[] values;
			// Byte arrays are stored as they are; anything else is stored as toString encoded in
			// the platform default charset.
			if (result instanceof byte[])
				values = (byte[]) result;
			else
				values = result.toString().getBytes();

			// The File that input returns, null on failure, is not checked.
			this.externalStorage.input(storagePortfolio,
					this.getName(req, cacheType), values);
		}
	}

	/**
	 *
	 * @param cacheType
	 * @return
	 * @throws JSONException
	 */
	public CommonResponse getCache(String storagePortfolio, CommonRequest req,
			int cacheType) throws JSONException {

		CommonResponse httpResponse = (CommonResponse) req
				.getParticularResponse();

		if (Validator.isNull(httpResponse)) {
			httpResponse = new CommonResponse() {
			};
		}
		if (!externalStorage.has(storagePortfolio, getName(req, cacheType)))
			httpResponse.setResult(null);
		else {
			byte[] cache = this.externalStorage.get(storagePortfolio,
					getName(req, cacheType));
			// An empty file is treated as absent: the result is null and the file is deleted so a
			// later inputCache can write it again.
			if (cache.length == 0) {
				httpResponse.setResult(null);
				this.externalStorage.remove(storagePortfolio,
						getName(req, cacheType));
			}

			else {
				if (Validator.equals(cacheType, HttpResourceCache.JSON)) {
					// Decoded with the platform default charset, the same one inputCache used to
					// encode it.
					httpResponse.setResult(new String(cache));
				}

				else if (Validator.equals(cacheType, HttpResourceCache.IMAGE))
					httpResponse.setResult(cache);

				else {
					// The APK type also reaches this branch, so it logs the error but still
					// returns the raw bytes.
					Log.e("[HttpResourceCache]",
							" - get cache . unknow cache type");
					httpResponse.setResult(cache);
				}
			}
		}
		return httpResponse;
	}

	public void refreshCache(String storagePortfolio, CommonRequest req,
			Object result, int cacheType) {
		if (externalStorage.has(storagePortfolio, getName(req, cacheType)))
			this.externalStorage.remove(storagePortfolio,
					getName(req, cacheType));
		this.inputCache(storagePortfolio, req, result, cacheType);
	}

	public void removeCache(String storagePortfolio, CommonRequest req,
			Object result, int cacheType) {
		if (externalStorage.has(storagePortfolio, getName(req, cacheType)))
			this.externalStorage.remove(storagePortfolio,
					getName(req, cacheType));
	}

	public boolean useCache() {
		return this.externalStorage.canUseExternalStorage()
				&& externalStorage.hasStoragePortfolio() ? true : false;
	}

	private String getName(CommonRequest req, int cacheType) {
		String name;
		if (Validator.equals(cacheType, JSON))
			name = this.getJCName(req);
		else if (Validator.equals(cacheType, IMAGE))
			name = this.getICName(req);
		else if (Validator.equals(cacheType, APK))
			name = this.getFCName(req);
		else {
			// An empty name makes the path end at the portfolio directory itself.
			name = "";
			Log.e("[HttpResourceCache]", " - get name . unkown cache type");
		}
		return name;
	}

	/**
	 * 获取图片名称规则
	 * 
	 * @param req
	 * @return
	 */
	private String getICName(CommonRequest req) {
		// Removes every non-word character, then replaces the last three characters with ".jpg":
		// "/img/photo_1.png" becomes "imgphoto_1png" and then "imgphoto_1.jpg". Fewer than three
		// characters left makes the start index negative and throws.
		StringBuilder builder = new StringBuilder(req.getRelativeUrl()
				.replaceAll("\\W", ""));
		return builder.replace(builder.length() - 3, builder.length(), ".jpg")
				.toString();
	}

	/**
	 * 获取json名称规则
	 * 
	 * @param req
	 * @return
	 */
	private String getJCName(CommonRequest req) {

		// Joins entries in the map's insertion order: {id=5, page=2} gives "id-5&page-2&", the
		// trailing "&" is dropped and ".cache" added, giving "id-5&page-2.cache". An empty map
		// makes deleteCharAt(-1) throw.
		StringBuilder strBuilder = new StringBuilder();
		Map cacheNameMap = req.getCacheConfigs();
		Iterator<String> iter = cacheNameMap.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			strBuilder.append(key).append("-").append(cacheNameMap.get(key))
					.append("&");
		}
		return strBuilder.deleteCharAt(strBuilder.length() - 1)
				.append(".cache").toString();
	}

	/**
	 * 获取apk名称规则
	 * 
	 * @param req
	 * @return
	 */
	private String getFCName(CommonRequest req) {

		// Same naming scheme as the JSON cache but with ".apk", e.g. {ver=3} gives "ver-3.apk".
		StringBuilder strBuilder = new StringBuilder();
		Map cacheNameMap = req.getCacheConfigs();
		Iterator<String> iter = cacheNameMap.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			strBuilder.append(key).append("-").append(cacheNameMap.get(key))
					.append("&");
		}
		return strBuilder.deleteCharAt(strBuilder.length() - 1).append(".apk")
				.toString();
	}

}
