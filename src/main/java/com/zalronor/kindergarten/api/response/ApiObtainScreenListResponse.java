/*
 * Turns the Data array of a reply into ApiScreenEntity objects, one per element in order, each
 * wrapping its JSONBean. The list is exposed through ApiArrayResultResponse.
 */
package com.zalronor.kindergarten.api.response;

import com.zalronor.kindergarten.api.entity.ApiScreenEntity;
import com.zalronor.kindergarten.lib.common.json.JSONBean;
import com.zalronor.kindergarten.lib.common.json.JSONBeanArray;

import java.util.ArrayList;
import java.util.List;

public class ApiObtainScreenListResponse extends ApiResponse implements ApiArrayResultResponse<ApiScreenEntity>{
	private List<ApiScreenEntity> resultList = new ArrayList<ApiScreenEntity>();

	@Override
	protected void generateResult(Object result) throws Exception {
		// A non-array Data makes the cast throw, which ApiResponse records as a failed request.
		JSONBeanArray jsonBeanArray = (JSONBeanArray) new JSONBean(result.toString()).get(Data);
		
		for(int i=0; i<jsonBeanArray.length(); i++){
			JSONBean  iJsonBean = jsonBeanArray.getJSONBean(i);
			ApiScreenEntity screenEntity = new ApiScreenEntity();
			screenEntity.setDataEngine(iJsonBean);
			// The list is never cleared, so a repeated parse accumulates entries.
			resultList.add(screenEntity);
		}
	}

	@Override
	public List<ApiScreenEntity> getResultList() {
		return resultList;
	}
}
