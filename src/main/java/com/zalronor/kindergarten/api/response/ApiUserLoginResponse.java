/*
 * Reads the Data object of a login reply into ApiUserEntity, which getUserEntity returns.
 */
package com.zalronor.kindergarten.api.response;

import com.zalronor.kindergarten.api.entity.ApiUserEntity;
import com.zalronor.kindergarten.lib.common.json.JSONBean;

public class ApiUserLoginResponse extends ApiResponse{

	private ApiUserEntity userEntity = new ApiUserEntity();

	@Override
	protected void generateResult(Object result) throws Exception {
		// If Data is not an object, the cast throws and the entity stays empty, while ApiResponse
		// records the failure.
		JSONBean jsonBean = (JSONBean) new JSONBean(result.toString()).get(Data);
		userEntity.setDataEngine(jsonBean);
	}
	
	public ApiUserEntity getUserEntity(){
		return userEntity;
	}
	
}
