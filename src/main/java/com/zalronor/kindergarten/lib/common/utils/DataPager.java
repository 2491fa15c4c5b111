/*
 * Static helpers that set and step the page number and page size on a RequestPager, with preset
 * page sizes.
 */
package com.zalronor.kindergarten.lib.common.utils;

import com.zalronor.kindergarten.lib.http.RequestPager;

/**
 * 仅提供请求封装基类服务<br>
 * <p>
 * 
 *
 */
public class DataPager {

	
	public static final int twenty_entry = 20;
	
	public static final int fifteen_entry = 15;
	
	public static final int twelve_entry = 12;
	
	public static final int five_entry = 5;
	
	/**
	 * Page size used by defaultFirstPage.
	 */
	public static final int default_entry = 10;
	
	/**
	 * <p>请求第一页（初始化request时首次设置分页属性）<br>
	 * @param request
	 * @param count
	 */
	public static void firstPage(RequestPager request,int count){
		
		request.setPageNo(1);
		request.setPageCount(count);
	}
	
	/**
	 * <p>请求第一页 ( <b> 分页10个</b> )<br>
	 * @param request
	 */
	public static void defaultFirstPage(RequestPager request){
		
		request.setPageNo(1);
		request.setPageCount(default_entry);
	}
	
	/**
	 * <p>请求下一页分页<br>
	 * @param request
	 */
	public static void nextPage(RequestPager request){
		
		int pageno = request.getPageNo();
		// Has no upper bound; PageLoader.check steps the page back when a page comes back short or
		// empty.
		pageno += 1;
		request.setPageNo(pageno);
	}
	
	/**
	 * <p>请求前一页分页<br>
	 * @param request
	 */
	public static void previousPage(RequestPager request){
		
		int pageno = request.getPageNo();
		// Never goes below 1: page 3 becomes 2, and page 1 stays 1.
		if(pageno > 1){
			pageno = pageno - 1;
			request.setPageNo(pageno);
		}
	}
}
