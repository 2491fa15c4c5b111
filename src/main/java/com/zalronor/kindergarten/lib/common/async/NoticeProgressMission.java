package com.zalronor.kindergarten.lib.common.async;

/**
 * interface for the AsyncTask Progress Notify When needed
 * */
public interface NoticeProgressMission extends Mission{
	/**
	 * Receives the single value passed to AsyncMission.publishProgress.
	 */
	public void onUpdate(Object value);
}
