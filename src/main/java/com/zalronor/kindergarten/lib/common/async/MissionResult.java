package com.zalronor.kindergarten.lib.common.async;

/**
 * a certain result object that the mission return the universal result</br>
 * can help users to set result and handle the error map easy work</br>
 * */
public class MissionResult<T> {
	/**the request result from the doInBackground*/
	private boolean requestStatus;
	/**whether an exception occurred*/
	private boolean exceptional;
	/**the var contained the result data description*/
	private T result;
	
	private String error;

	/**
	 * Protected, so only this package and subclasses touch the flags that choose the callback; a
	 * mission reports its outcome through onStarted's return value.
	 */
	protected boolean exceptional() {return exceptional;}
	
	protected void setExceptional(boolean exceptional) {this.exceptional = exceptional;}
	
	protected boolean requestStatus() {return requestStatus;}
	
	protected void setRequestStatus(boolean requestStatus) {this.requestStatus = requestStatus;}
	
	public T getResult() {return result;}

	public void setResult(T result) {this.result = result;}

	public String getError() {return error;}

	public void setError(String error) {this.error = error;}
	
	/**
	 * Argument order is exceptional, requestStatus, result, error, unlike the field order.
	 */
	protected MissionResult(boolean exceptional,boolean requestStatus,T result,String error){
		this.requestStatus = requestStatus;
		this.exceptional = exceptional;
		this.result = result;
		this.error = error;
	}
	
	public MissionResult(){}
}
