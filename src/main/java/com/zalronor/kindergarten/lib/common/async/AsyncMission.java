/*
 * Runs a settable Mission as an AsyncTask. The background step calls the mission's onStarted
 * through an ExceptionCatcher, whose callbacks store either the returned result or an
 * error-flagged result in a volatile field. onPostExecute then passes that result to onException,
 * onSuccess or onFaild. Progress values are forwarded to NoticeProgressMission missions.
 */
package com.zalronor.kindergarten.lib.common.async;

import com.zalronor.kindergarten.lib.common.exception.ExceptionCatcher;
import com.zalronor.kindergarten.lib.common.utils.Assert;

/**
 * AsyncTask that runs a settable mission
 * and also wraps the exception handling
 * */
public class AsyncMission extends AsyncTask<Object, MissionResult>{
	
	private Mission mission;
	
	private volatile MissionResult result;
	
	private ExceptionCatcher catcher ;
	
	public AsyncMission(){
		catcher = new ExceptionCatcher();
	}
	
	public void setMission(Mission mission){
		this.mission = mission;
	}
	
	/**
	 * the catcher callbacks store the outcome in the local result,
	 * which is then returned
	 * */
	@SuppressWarnings("unchecked")
	@Override
	protected MissionResult doInBackground() {
		Assert.notNull(mission, "[AsyncMission] - the mission argument must be not null");
		//begin to handle mission
		catcher.setCatcher(new ExceptionCatcher.Catcher<MissionResult>() {
			@Override
			public MissionResult run() throws Exception {
				MissionResult<Object> result = new MissionResult<Object>();
				// onStarted fills in the data itself; its boolean return becomes requestStatus,
				// which later chooses onSuccess or onFaild.
				result.setRequestStatus(mission.onStarted(result));
				return result;
			}
			@Override
			public void OnException(String error) {
				// An exception yields exceptional true, requestStatus false, no data and the error
				// text, so onPostExecute routes it to onException.
				AsyncMission.this.result = new MissionResult<Object>(true, false, null, error);
			}

			@Override
			public void OnSuccess(MissionResult result) {
				AsyncMission.this.result = result;
			}
		});
		catcher.safeRun();
		return result;
	}

	@Override
	protected void onPostExecute(MissionResult mr) {
		if (mr.exceptional()) {
			mission.onException(mr);
		} else {
			if (mr.requestStatus()) {
				mission.onSuccess(mr);
			} else {
				mission.onFaild(mr);
			}
		}
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		Assert.isIdentical(NoticeProgressMission.class, mission.getClass(), 
				"[AsyncMission] - method onProgressUpdate mission must be a NoticeProgressMission");
		NoticeProgressMission npMission = (NoticeProgressMission) mission;
		// Only the first value is forwarded; for example, publishProgress(50) reaches
		// onUpdate(50).
		npMission.onUpdate(values[0]);
	}

	public void publishProgress(Object value) {
		super.publishProgress(value);
	}
}
