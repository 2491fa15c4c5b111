package com.zalronor.kindergarten.lib.common.async;

/**
 * return a new AsyncExecuteProxy for the given group name
 * */
public final class AsyncExecuteProxyManager {
	public AsyncExecuteProxyManager(){}
	
	/**
	 * Each call returns a new proxy, even for a group name already used.
	 */
	public IAsyncExecuteProxy getAysncProxy(String GroupName){
		return new AsyncExecuteProxyImpl(GroupName);
	}
}
