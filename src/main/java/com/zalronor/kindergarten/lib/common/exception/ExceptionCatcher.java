/*
 * Runs a task set through setCatcher and reports its outcome: a returned value goes to OnSuccess,
 * while a thrown exception is printed, turned into a message by the filter chain and passed to
 * OnException.
 */
package com.zalronor.kindergarten.lib.common.exception;

import com.zalronor.kindergarten.lib.common.filter.FilterSwitch;
import com.zalronor.kindergarten.lib.common.system.App;

public class ExceptionCatcher {

	
	private Catcher catcher;
	
	private FilterSwitch mFilterSwitch;
	
	public ExceptionCatcher(){
		// Needs App.onCreate to have run first, or the manager is still null.
		mFilterSwitch = App.getExceptionManager().getFilterSwitch();
	}

	
	public void setCatcher(Catcher catcher){
		this.catcher = catcher;
	}
	
	public void safeRun(){
		Object result = null;
		try{
			result = catcher.run();
		}catch(Exception e){
			e.printStackTrace();
			String msg = mFilterSwitch.doFilters(e);
			catcher.OnException(msg);
			return;
		}
		catcher.OnSuccess(result);
	}
	
	
	public interface Catcher<T>{
		
		
		public abstract T run() throws Exception;
		
		/**
		 * @param result
		 */
		public abstract void OnSuccess(T result);
		
		/**
		 * @param msg
		 */
		public abstract void OnException(String msg);
		
	}
}
