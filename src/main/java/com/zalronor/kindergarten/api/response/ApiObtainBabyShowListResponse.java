/*
 * Turns the Data array of a reply into ApiBabyShowEntity objects, one per element in the original
 * order, each backed by its own JSONBean. It also carries a flag that callers may set to mark the
 * list as coming from cache rather than the server.
 */
package com.zalronor.kindergarten.api.response;

import com.zalronor.kindergarten.api.entity.ApiBabyShowEntity;
import com.zalronor.kindergarten.lib.common.json.JSONBean;
import com.zalronor.kindergarten.lib.common.json.JSONBeanArray;

import java.util.ArrayList;
import java.util.List;

public class ApiObtainBabyShowListResponse extends ApiResponse implements ApiArrayResultResponse<ApiBabyShowEntity>{
	/**
	 * Parsing never touches this flag; only setCacheData changes it.
	 */
	private boolean isCacheData = false;
	private List<ApiBabyShowEntity> resultList = new ArrayList<ApiBabyShowEntity>();
	
	public boolean isCacheData() {
		return isCacheData;
	}
	
	public void setCacheData(boolean isCacheData) {
		this.isCacheData = isCacheData;
	}

	@Override
	protected void generateResult(Object result) throws Exception {
		// If Data is not an array, the cast throws and ApiResponse records the reply's Detail and
		// Return instead. An empty array leaves the list empty.
		JSONBeanArray jsonBeanArray = (JSONBeanArray) new JSONBean(result.toString()).get(Data);
		
		for(int i=0; i<jsonBeanArray.length(); i++){
			JSONBean babyStoryJsonBean = jsonBeanArray.getJSONBean(i);
			ApiBabyShowEntity babyShowEntity = new ApiBabyShowEntity();
			babyShowEntity.setDataEngine(babyStoryJsonBean);
			// Appends without clearing, so parsing twice on the same object adds to the earlier
			// entries.
			resultList.add(babyShowEntity);
		}
	}

	@Override
	public List<ApiBabyShowEntity> getResultList() {
		return resultList;
	}
}
