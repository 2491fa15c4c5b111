/*
 * Declares one class board lookup that maps an Api request to an Api response and may throw.
 */
package com.zalronor.kindergarten.app.service;

import com.zalronor.kindergarten.api.request.ApiObtainClassBoardRequest;
import com.zalronor.kindergarten.api.response.ApiObtainClassBoardResponse;

public interface IClassBoardService {
	
	public ApiObtainClassBoardResponse getClassBoard(ApiObtainClassBoardRequest param) throws Exception;

}
