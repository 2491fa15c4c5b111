/*
 * Base for HTTP requests, holding the server prefix, a relative path, the parameter string, paging
 * values and the ordered map that HttpResourceCache turns into cache file names. The request URL
 * is recomputed as server plus relative path by the constructor and the single-string
 * setRelativeUrl.
 */
package com.zalronor.kindergarten.lib.http;

import java.util.LinkedHashMap;

public abstract class CommonRequest<T extends CommonResponse> implements
		Request<T> {

	private int page;
	private int count;
	private String server;
	private String requestUrl;
	private String requestParams;
	private String relativeUrl;
	private LinkedHashMap<String, Object> cacheConfigs; // 缓存文件名所用的键值映射
	
	protected String getRelativeUrl() {
		return relativeUrl;
	}

	protected Integer getPage() {
		return page;
	}

	protected Integer getCount() {
		return count;
	}

	protected void setPage(Integer page) {
		this.page = page;
	}

	protected void setCount(Integer count) {
		this.count = count;
	}

	protected LinkedHashMap getCacheConfigs() {
		return cacheConfigs;
	}

	protected void setCacheConfigs(LinkedHashMap cacheConfigs) {
		this.cacheConfigs = cacheConfigs;
	}

	protected void setRequestParams(String requestParams) {
		this.requestParams = requestParams;
	}

	@Override
	public String getRequestParams() {
		return requestParams;
	}

	@Override
	public String getRequestUrl() {
		return this.requestUrl;
	}

	public void setRelativeUrl(String relativeUrl) {
		this.relativeUrl = relativeUrl;
		this.requestUrl = new StringBuilder().append(this.server)
				.append(this.relativeUrl).toString();
	}

	/**
	 * A call with one String resolves to the other overload, so this one runs only for an explicit
	 * array, for no arguments, which throws ArrayIndexOutOfBoundsException, or for two or more,
	 * where only the first is used as the full URL and the server is ignored.
	 */
	public void setRelativeUrl(String... absoluteUrl) {
		this.relativeUrl = absoluteUrl[0];
		this.requestUrl = this.relativeUrl;
	}

	protected CommonRequest(String server, String relativeUrl) {
		this.server = server;
		// A null relative path becomes "" so the URL is just the server prefix.
		this.relativeUrl = relativeUrl == null ? "" : relativeUrl;
		this.requestUrl = new StringBuilder().append(this.server)
				.append(this.relativeUrl).toString();
	}
}
