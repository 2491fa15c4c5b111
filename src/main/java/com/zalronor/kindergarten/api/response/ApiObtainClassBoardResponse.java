/*
 * Turns the Data array of a reply into ApiClassBoardEntity objects, one per element in order, each
 * wrapping its own JSONBean. The list is exposed through ApiArrayResultResponse.
 */
package com.zalronor.kindergarten.api.response;

import com.zalronor.kindergarten.api.entity.ApiClassBoardEntity;
import com.zalronor.kindergarten.lib.common.json.JSONBean;
import com.zalronor.kindergarten.lib.common.json.JSONBeanArray;

import java.util.ArrayList;
import java.util.List;

public class ApiObtainClassBoardResponse extends ApiResponse implements ApiArrayResultResponse<ApiClassBoardEntity>{
	private List<ApiClassBoardEntity> resultList = new ArrayList<ApiClassBoardEntity>();

	@Override
	protected void generateResult(Object result) throws Exception {
		// A non-array Data makes the cast throw, which ApiResponse turns into a failed request
		// with the reply's error fields.
		JSONBeanArray jsonBeanArray = (JSONBeanArray) new JSONBean(result.toString()).get(Data);
		
		for(int i=0; i<jsonBeanArray.length(); i++){
			JSONBean  iJsonBean = jsonBeanArray.getJSONBean(i);
			ApiClassBoardEntity classBoardEntity = new ApiClassBoardEntity();
			classBoardEntity.setDataEngine(iJsonBean);
			// The list is never cleared, so repeated parsing accumulates entries.
			resultList.add(classBoardEntity);
		}
	}

	@Override
	public List<ApiClassBoardEntity> getResultList() {
		return resultList;
	}

}
