/*
 * Declares an image-load request that adds no parameters of its own and whose
 * getParticularResponse returns null rather than a response object.
 */
package com.zalronor.kindergarten.api.request;

import com.zalronor.kindergarten.lib.http.CommonResponse;

public class ApiImageLoadRequest extends ApiRequest<CommonResponse> {
    public ApiImageLoadRequest(String server,String method,String requestMethod) {
        super(server,method, requestMethod);
    }

    @Override
    protected void generateJsonParams() {

    }

    @Override
    public CommonResponse getParticularResponse() {
        return null;
    }
}
