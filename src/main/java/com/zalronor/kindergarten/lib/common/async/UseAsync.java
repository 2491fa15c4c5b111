package com.zalronor.kindergarten.lib.common.async;

/**
 * list the class what want to use AsyncTask extends the interface
 * where the fragment and the activity use it
 * */
public interface UseAsync {

	/**
	 * Hands the activity or fragment the proxy that queues its tasks under its group name.
	 */
	public void setGroupProxy(IAsyncExecuteProxy proxy);
}
