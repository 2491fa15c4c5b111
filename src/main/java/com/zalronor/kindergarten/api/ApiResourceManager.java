/*
 * Holds the app's single ApiRequestScheduler and hands it out after initRequestScheduler has run.
 * getRequestResource asserts that the scheduler is non-null, so it must not be called before init.
 */
package com.zalronor.kindergarten.api;

import com.zalronor.kindergarten.lib.common.system.SystemManager;
import com.zalronor.kindergarten.lib.common.utils.Assert;

public class ApiResourceManager implements SystemManager {
	
	public static final String NAME = "ApiResourceManager";

	private ApiRequestScheduler requestResource;

	public ApiRequestScheduler getRequestResource() {
		Assert.notNull(requestResource, "[ApiResourceManager] - requestResource must be init first");
		return requestResource;
	}
	
	/**
	 * 初始化请求API资源
	 */
	public void initRequestScheduler(){
		// Calling this again replaces any earlier scheduler with a new one.
		requestResource = new ApiRequestScheduler();
	}

	@Override
	public String getManagerName() {
		return NAME;
	}

}
