/*
 * Turns the Data array of a reply into ApiNewestNoticeEntity objects, one per element in order,
 * each backed by its JSONBean. It also carries a flag that callers may set to mark the list as
 * loaded from cache.
 */
package com.zalronor.kindergarten.api.response;

import com.zalronor.kindergarten.api.entity.ApiNewestNoticeEntity;
import com.zalronor.kindergarten.lib.common.json.JSONBean;
import com.zalronor.kindergarten.lib.common.json.JSONBeanArray;

import java.util.ArrayList;
import java.util.List;

public class ApiObtainNewestNoticeListResponse extends ApiResponse implements ApiArrayResultResponse<ApiNewestNoticeEntity>{
	private List<ApiNewestNoticeEntity> resultList = new ArrayList<ApiNewestNoticeEntity>();
	/**
	 * Only setCacheData changes this flag; a freshly parsed reply leaves it false.
	 */
	private boolean isCacheData = false;
	
	public boolean isCacheData() {
		return isCacheData;
	}

	public void setCacheData(boolean isCacheData) {
		this.isCacheData = isCacheData;
	}
	@Override
	protected void generateResult(Object result) throws Exception {
		// A non-array Data makes the cast throw, and ApiResponse records the failure from the
		// reply's Detail and Return.
		JSONBeanArray jsonBeanArray = (JSONBeanArray) new JSONBean(result.toString()).get(Data);
		
		for(int i=0; i<jsonBeanArray.length(); i++){
			JSONBean  iJsonBean = jsonBeanArray.getJSONBean(i);
			ApiNewestNoticeEntity noticeEntity = new ApiNewestNoticeEntity();
			noticeEntity.setDataEngine(iJsonBean);
			// Entries are appended without clearing, so a second parse duplicates them.
			resultList.add(noticeEntity);
		}		
	}

	@Override
	public List<ApiNewestNoticeEntity> getResultList() {
		return resultList;
	}
}
