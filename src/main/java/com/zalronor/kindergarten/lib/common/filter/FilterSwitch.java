/*
 * Turns an exception into a message by running a filter chain.
 */
package com.zalronor.kindergarten.lib.common.filter;

public interface FilterSwitch {

	
	public String doFilters(Exception e);
	
}
