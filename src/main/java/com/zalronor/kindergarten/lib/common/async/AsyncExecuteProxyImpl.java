/*
 * Tags each submitted task with its own copy of the group identity, sets the queue type on that
 * copy, and hands the task to the shared executor singleton, which picks a pool by that type.
 */
package com.zalronor.kindergarten.lib.common.async;

public class AsyncExecuteProxyImpl implements IAsyncExecuteProxy {
	private final AsyncExecutor mExecutor = AsyncExecutor.init();
	
	/**
	 * the core level identity
	 */
	private AsyncIdentity mIdentity;
	
	AsyncExecuteProxyImpl(String groupName){
		mIdentity = new AsyncIdentity(groupName);
	}
	
	@Override
	public void executeJsonMission(AsyncTask task) {
		// Cloning first leaves the shared mIdentity untouched, so each task keeps its own queue
		// type.
		AsyncIdentity identity = mIdentity.clone();
		identity.setQueueType(AsyncTask.AsyncQueue.JSON);
		task.setIdentity(identity);
		mExecutor.execute(task);
	}

	@Override
	public void executeImageMission(AsyncTask task) {
		AsyncIdentity identity = mIdentity.clone();
		identity.setQueueType(AsyncTask.AsyncQueue.IMAGE);
		task.setIdentity(identity);
		mExecutor.execute(task);
	}

	@Override
	public void executeMixMission(AsyncTask task) {
		AsyncIdentity identity = mIdentity.clone();
		identity.setQueueType(AsyncTask.AsyncQueue.MIX);
		task.setIdentity(identity);
		mExecutor.execute(task);
	}
}
