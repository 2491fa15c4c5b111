package com.zalronor.kindergarten.lib.common.async;

/**
 * provides a series of proxy method for async call
 * */
public interface IAsyncExecuteProxy {
	/**
	 * set a json async mission
	 * @param mission
	 * */
	public void executeJsonMission(AsyncTask mission);
	/**
	 * set a image async mission
	 * @param mission
	 * */
	public void executeImageMission(AsyncTask mission);
	/**
	 * set a mix or lower priority mission
	 * @param mission
	 * */
	public void executeMixMission(AsyncTask mission);
}
