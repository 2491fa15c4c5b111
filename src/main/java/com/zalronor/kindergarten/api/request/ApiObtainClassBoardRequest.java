/*
 * Fetches the class board. The only parameter is the access token, and each reply becomes a new
 * ApiObtainClassBoardResponse. No cache config is set, so the base default of null applies.
 */
package com.zalronor.kindergarten.api.request;

import com.zalronor.kindergarten.api.response.ApiObtainClassBoardResponse;
import com.zalronor.kindergarten.lib.common.utils.RequestUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiObtainClassBoardRequest extends ApiRequest<ApiObtainClassBoardResponse> {
    public ApiObtainClassBoardRequest(String server,String method,String requestMethod) {
        super(server, method, requestMethod);
    }

    @Override
    public ApiObtainClassBoardResponse getParticularResponse() {
        return new ApiObtainClassBoardResponse();
    }

    @Override
    protected void generateJsonParams() {
        Map<String, Object> requestParams = new HashMap<>();
        // The token is read when the params are generated, so a token set after construction is
        // still used.
        requestParams.put(ACCESSTOKEN, getAccessToken());
        super.setRequestParams(RequestUtils.convert(requestParams));
    }
}
