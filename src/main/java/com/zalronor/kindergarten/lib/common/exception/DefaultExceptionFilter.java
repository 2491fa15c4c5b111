/*
 * Last-resort exception filter that runs at LOW priority and rethrows the exception instead of
 * returning a message.
 */
package com.zalronor.kindergarten.lib.common.exception;

import com.zalronor.kindergarten.lib.common.filter.Filter;

public class DefaultExceptionFilter implements ExceptionFilter{

	@Override
	public int priority() {
		return LOW;
	}

	@Override
	public String doFilter(Exception e) {
		throw new RuntimeException("[exception] -"+e.toString());
	}

	@Override
	public String filterName() {
		return "DefaultExceptionFilter";
	}
	
	@Override
	public boolean equals(Object o) {
		if(o instanceof Filter){
			// Name-based equality makes ExceptionManager's contains check skip a second filter
			// with this name.
			return this.filterName().equals(((Filter) o).filterName());
		}
		return super.equals(o);
	}

}
