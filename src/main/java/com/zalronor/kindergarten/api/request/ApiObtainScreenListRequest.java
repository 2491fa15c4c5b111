/*
 * Asks for the screen list. The only parameter is a fixed device type, no access token is sent,
 * and the reply becomes a new ApiObtainScreenListResponse.
 */
package com.zalronor.kindergarten.api.request;

import com.zalronor.kindergarten.api.response.ApiObtainScreenListResponse;
import com.zalronor.kindergarten.lib.common.utils.RequestUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiObtainScreenListRequest extends ApiRequest<ApiObtainScreenListResponse> {

    public ApiObtainScreenListRequest(String server,String method,String requestMethod) {
        super(server,method, requestMethod);
    }

    @Override
    public ApiObtainScreenListResponse getParticularResponse() {
        return new ApiObtainScreenListResponse();
    }

    @Override
    protected void generateJsonParams() {
        Map<String,Object> requestParams = new HashMap<>();
        // The value is hard-coded, and nothing outside this class can change the device type.
        requestParams.put(DEVICETYPE, "android");
        super.setRequestParams(RequestUtils.convert(requestParams));
    }
}
