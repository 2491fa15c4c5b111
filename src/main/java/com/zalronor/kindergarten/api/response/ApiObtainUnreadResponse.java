/*
 * Turns the Data array of a reply into ApiMessageBoardEntity objects, one per element in order,
 * each backed by its JSONBean. The list is exposed through ApiArrayResultResponse.
 */
package com.zalronor.kindergarten.api.response;

import com.zalronor.kindergarten.api.entity.ApiMessageBoardEntity;
import com.zalronor.kindergarten.lib.common.json.JSONBean;
import com.zalronor.kindergarten.lib.common.json.JSONBeanArray;

import java.util.ArrayList;
import java.util.List;

public class ApiObtainUnreadResponse extends ApiResponse implements ApiArrayResultResponse<ApiMessageBoardEntity>{
	private List<ApiMessageBoardEntity> resultList = new ArrayList<ApiMessageBoardEntity>();


	@Override
	protected void generateResult(Object result) throws Exception {
		// A non-array Data makes the cast throw, and ApiResponse then records the failure.
		JSONBeanArray jsonBeanArray = (JSONBeanArray) new JSONBean(result.toString()).get(Data);
		
		for(int i=0; i<jsonBeanArray.length(); i++){
			JSONBean  iJsonBean = jsonBeanArray.getJSONBean(i);
			ApiMessageBoardEntity messageBoardEntity = new ApiMessageBoardEntity();
			messageBoardEntity.setDataEngine(iJsonBean);
			// Appends without clearing, so entries accumulate across repeated parses.
			resultList.add(messageBoardEntity);
		}
	}

	@Override
	public List<ApiMessageBoardEntity> getResultList() {
		return resultList;
	}
}
