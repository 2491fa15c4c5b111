/*
 * Builds the logout call: only the access token is sent, and the reply is read as
 * ApiCommonStatusResponse.
 */
package com.zalronor.kindergarten.api.request;

import com.zalronor.kindergarten.api.response.ApiCommonStatusResponse;
import com.zalronor.kindergarten.lib.common.utils.RequestUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiUserLogoutRequest extends ApiRequest<ApiCommonStatusResponse> {

    public ApiUserLogoutRequest(String server,String method,String requestMethod) {
        super(server, method, requestMethod);
    }

    @Override
    protected void generateJsonParams() {
        Map<String, Object> requestParams = new HashMap<>();
        // Set the token before sending, because an unset token is put into the map as null.
        requestParams.put(ACCESSTOKEN, getAccessToken());
        super.setRequestParams(RequestUtils.convert(requestParams));
    }

    @Override
    public ApiCommonStatusResponse getParticularResponse() {
        return new ApiCommonStatusResponse();
    }
}
