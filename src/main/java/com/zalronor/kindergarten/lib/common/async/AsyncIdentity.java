package com.zalronor.kindergarten.lib.common.async;

/**
 * the class is core level identity of the AsyncTask
 * that makes tasks are more effective sequence
 * it contains two attributes, one is the queue type uses ,two is the group name;
 * */
public final class AsyncIdentity implements Cloneable{

	private AsyncTask.AsyncQueue queueType;
	
	private String groupName;
	
	void setQueueType(AsyncTask.AsyncQueue queueType) {
		this.queueType = queueType;
	}

	AsyncTask.AsyncQueue getQueueType() {
		return queueType;
	}

	String getGroupName() {
		return groupName;
	}

	AsyncIdentity(String groupName) {
		this.groupName = groupName;
	}
	
	@Override
	public AsyncIdentity clone() {
		AsyncIdentity identity = null;
		try {
			identity = (AsyncIdentity) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return identity;
	}
}
