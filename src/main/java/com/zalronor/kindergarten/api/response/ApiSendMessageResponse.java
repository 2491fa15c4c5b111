/*
 * Reads the Data object of a reply into one ApiMessageBoardEntity, which getBoardEntity returns.
 */
package com.zalronor.kindergarten.api.response;

import com.zalronor.kindergarten.api.entity.ApiMessageBoardEntity;
import com.zalronor.kindergarten.lib.common.json.JSONBean;

public class ApiSendMessageResponse extends ApiResponse{
	private ApiMessageBoardEntity boardEntity = new ApiMessageBoardEntity();
	
	public ApiMessageBoardEntity getBoardEntity(){
		return boardEntity;
	}

	@Override
	protected void generateResult(Object result) throws Exception {
		// A Data that is not an object makes the cast throw, and ApiResponse then records the
		// failure.
		JSONBean jsonBean = (JSONBean) new JSONBean(result.toString()).get(Data);
		boardEntity.setDataEngine(jsonBean);
	}
}
