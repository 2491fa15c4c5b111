package com.zalronor.kindergarten.lib.common.async;

import android.os.Handler;
import android.os.Message;

import com.zalronor.kindergarten.lib.common.utils.Assert;

/**
 * This is a simple use of the mission, the mission would loop execute as a Runnable
 * */
public class AsyncSimpleMission extends Thread{

	private SimpleMission mSimpleMission;
	private volatile Pattern mPattern;
	private volatile int mSignal = 1;
	/**
	 * A Handler built without a Looper binds to the thread that constructs this object, so back()
	 * runs there; that thread must have a Looper.
	 */
	private final Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			mSimpleMission.back(msg.obj);
		}
	};
	
	public AsyncSimpleMission(Pattern pattern){
		this.mPattern = pattern;
	}
	
	public Pattern getPattern() {
		return mPattern;
	}
	
	public void setPattern(Pattern pattern){
		this.mPattern = pattern;
	}
	
	public void setSimpleMission(SimpleMission simpleMission){
		this.mSimpleMission = simpleMission;
	}
	
	public interface SimpleMission{
		/**
		 * the work of the back thread
		 * @return result the work to be do;
		 * */
		public Object doit();
		/**
		 * the back work of the thread
		 * @param result the doit result result
		 * */
		public void back(Object result);
	}

	public enum Pattern{
		/**
		 * Disposable call come immediately back the work
		 * */
		DISPOSABLE,
		/**
		 * Keep a circulating visit and work
		 * */
		REPRODUCIBLE
	}
	
	@Override
	public void run() {
		// DISPOSABLE does one doit/back round; REPRODUCIBLE repeats until stopNow. At least one
		// round always runs.
		while(true){
			Assert.notNull(mSimpleMission, "[AsyncSimpleMission] - simpleMission must be set");
			Object value = mSimpleMission.doit();
			Message msg = mHandler.obtainMessage();
			msg.obj = value;
			mHandler.sendMessage(msg);
			// mPattern is volatile, so setPattern from another thread makes a repeating mission
			// stop after its current round.
			if(Pattern.DISPOSABLE.equals(mPattern))break;
			if(mSignal <= 0)break;
		}
	}
	/**
	 * stop this mission immediately
	 * */
	public void stopNow(){
		// The loop reads this flag only after a round's result is sent, so a running doit()
		// finishes first.
		mSignal = 0;
	}
}
