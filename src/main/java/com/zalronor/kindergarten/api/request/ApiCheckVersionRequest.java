/*
 * Builds the version-check call. It adds no fields, so it sends an empty parameter map, and each
 * reply is parsed into a new ApiCheckVersionResponse.
 */
package com.zalronor.kindergarten.api.request;

import com.zalronor.kindergarten.api.response.ApiCheckVersionResponse;
import com.zalronor.kindergarten.lib.common.utils.RequestUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiCheckVersionRequest extends ApiRequest<ApiCheckVersionResponse> {
    public ApiCheckVersionRequest(String server,String method,String requestMethod) {
        super(server,method, requestMethod);
    }

    @Override
    public ApiCheckVersionResponse getParticularResponse() {
        return new ApiCheckVersionResponse();
    }

    @Override
    protected void generateJsonParams() {
        // The empty map still goes through RequestUtils.convert, so the params are set the same
        // way as in requests that carry values.
        Map<String,Object> requestParams = new HashMap<>();
        super.setRequestParams(RequestUtils.convert(requestParams));
    }
}
