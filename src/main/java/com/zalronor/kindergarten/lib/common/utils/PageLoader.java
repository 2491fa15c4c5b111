/*
 * Accumulates full result pages in mData and steps the request back a page when a fetch returns a
 * short or empty page.
 */
package com.zalronor.kindergarten.lib.common.utils;

import com.zalronor.kindergarten.lib.http.RequestPager;

import java.util.ArrayList;
import java.util.List;

public class PageLoader{
	private List mData;
	
	private RequestPager request;
	
	public PageLoader(RequestPager request){
		mData = new ArrayList<Object>();
		this.request = request;
	}
	
	public List getmData(){
		
		return mData;
	}
	

	public List check(List data){
		
		if(data.isEmpty()){
			
			DataPager.previousPage(request);
			data = mData;
		} else if(data.size() == request.getPageCount()){
			
			mData.addAll(data);
			data = mData;
		} else {
			
			// Short pages are returned but not stored: with page size 10, 20 stored items and 4
			// new ones, 24 are shown while mData stays at 20.
			DataPager.previousPage(request);
			if(mData.size() != 0){
				List temp = new ArrayList(mData);
				temp.addAll(data);
				data = temp;
			}
		}
		return data;
	}
	
	
	
	public void clear(){
		mData.clear();
	}
	
}
