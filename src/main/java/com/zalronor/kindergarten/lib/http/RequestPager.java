/*
 * Paging contract: page number and page size, read and written as plain ints.
 */
package com.zalronor.kindergarten.lib.http;

public interface RequestPager {

	void setPageNo(int pageNo);

	void setPageCount(int count);

	int getPageNo();

	int getPageCount();

}
