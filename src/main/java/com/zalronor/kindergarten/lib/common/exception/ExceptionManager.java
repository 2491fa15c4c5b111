/*
 * Keeps the registered exception filters in one list sorted by descending priority, skips
 * duplicates by equals, and hands out switches that run over that list.
 */
package com.zalronor.kindergarten.lib.common.exception;

import com.zalronor.kindergarten.lib.common.filter.DefaultFilterSwitch;
import com.zalronor.kindergarten.lib.common.filter.Filter;
import com.zalronor.kindergarten.lib.common.filter.FilterSwitch;
import com.zalronor.kindergarten.lib.common.utils.Assert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ExceptionManager {

	
	private ArrayList<Filter> filters;
	
	
	//排序是降序排列
	private static final Comparator<Filter> COMPARATOR = new Comparator<Filter>() {
		@Override
		public int compare(Filter filter1, Filter filter2) {
			// Subtraction puts higher values first: with priorities 3 and 1 this gives 1 - 3 = -2,
			// so the HIGHT filter sorts ahead of the LOW one.
			return filter2.priority() - filter1.priority();
		}
	};
	
	
	
	public ExceptionManager(){
		filters = new ArrayList<Filter>();
	}
	
	
	public void registerFilter(ExceptionFilter filter) {
		Assert.notNull(filter);
		synchronized(filters) {
			// With DefaultExceptionFilter's name-based equals, a second filter with a registered
			// name is silently skipped.
			if (!filters.contains(filter)) {
				filters.add(filter);
				Collections.sort(filters, COMPARATOR);
			}
		}
	}

	public void unregisterFilter(ExceptionFilter filter) {
		Assert.notNull(filter);
		synchronized(filters) {
			if (filters.contains(filter)) {
				filters.remove(filter);
				Collections.sort(filters, COMPARATOR);
			}
		}
	}
	
	/**
	 * return DefaultFilterSwitch<br>
	 * DefaultFilterSwitch wraps the registered Filter list, it will do filter when called method "doFilters(e)"
	 * @return DefaultFilterSwitch<br>
	 */
	public FilterSwitch getFilterSwitch(){
		
		synchronized(filters){
			// The switch stores this same list object and locks on it, so later registrations and
			// removals reach switches already handed out.
			return new DefaultFilterSwitch(filters);
		}
	}
}
