/*
 * Marks a Filter as an exception filter and names three priority levels, with HIGHT running first.
 */
package com.zalronor.kindergarten.lib.common.exception;

import com.zalronor.kindergarten.lib.common.filter.Filter;

public interface ExceptionFilter extends Filter{

	
	public static final int LOW = 1;
	
	public static final int NORMAL = 2;
	
	public static final int HIGHT = 3;
}
