/*
 * Runs filters in list order and returns the first message that Validator.isNotNull accepts.
 */
package com.zalronor.kindergarten.lib.common.filter;

import com.zalronor.kindergarten.lib.common.utils.Validator;

import java.util.ArrayList;

public class DefaultFilterSwitch implements FilterSwitch{

	
	private ArrayList<Filter> filters;
	
	
	@Override
	public String doFilters(Exception e) {
		// 依次执行过滤器，第一个返回非空消息的过滤器结束链条
		String msg = null;
		synchronized(filters){
			for(Filter filter: filters){
				msg = filter.doFilter(e);
				if(Validator.isNotNull(msg)){
					break;
				}
			}
		}
		// With no accepted message, this is the last filter's result, or null for an empty list.
		return msg;
	}
	
	public DefaultFilterSwitch(ArrayList<Filter> filters){
		
		this.filters = filters;
	}
}
