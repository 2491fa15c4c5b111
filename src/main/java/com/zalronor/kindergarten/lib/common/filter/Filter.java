package com.zalronor.kindergarten.lib.common.filter;

public interface Filter {

	
	/**
	 * priority of the filter; filters with a higher value run first
	 * @return priority of filter
	 */
	public int priority();
	
	/**
	 * <p>it only is a method that is OK return null <br>
	 * when return value is not null, it is the last filter for filter chain. <br>
	 * <p>
	 * @param e
	 * @return String msg
	 */
	public String doFilter(Exception e);
	
	/**
	 * the Filter's name that you set at methon filterName()
	 * @return name of filter
	 */
	public String filterName();
	
}
