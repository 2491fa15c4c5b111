package com.zalronor.kindergarten.lib.common.async;

/**
 * the core component compatible with all activity
 * it constructs an instance apply the strategy design pattern
 * which can auto decide a mission success/faild or not;
 * */
public interface Mission<T> {
	/**
	 * called in the background when the async task runs
	 * @param mResult you can set the result object by the mResult.setResult
	 * @return set the request result requestStatus true can join in onSuccess, or will join in onFaild 
	 * */
	boolean onStarted(MissionResult<T> mResult) throws Exception ;
	/**
	 * when a runtime exception occurs let the blackbox catch and wrap to a result object
	 * then to this method, with the result contained error message object you can 
	 * handle the expection result how to handle in your view
	 * @param result target result data, two attributes mainly [exceptional || error]
	 * */
	void onException(MissionResult<T> result);
	/**
	 * @param result you can use the result to handle object what you set in onStarted
	 * */
	void onSuccess(MissionResult<T> result);
	/**
	 * @param result you can use the result to handle object what you set in onStarted
	 * */
	void onFaild(MissionResult<T> result);
	
}
