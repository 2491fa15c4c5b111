/*
 * Fetches unread data for the user set through setUid. The uid is sent under the ALIAS key
 * together with the access token, and the reply is parsed into ApiObtainUnreadResponse.
 */
package com.zalronor.kindergarten.api.request;

import com.zalronor.kindergarten.api.response.ApiObtainUnreadResponse;
import com.zalronor.kindergarten.lib.common.utils.RequestUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiObtainUnreadRequest extends ApiRequest<ApiObtainUnreadResponse> {
    /**
     * The uid is null until setUid is called, and generateJsonParams reads it only at send time.
     */
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public ApiObtainUnreadRequest(String server,String method,String requestMethod) {
        super(server, method, requestMethod);


    }

    @Override
    public ApiObtainUnreadResponse getParticularResponse() {
        return new ApiObtainUnreadResponse();
    }

    @Override
    protected void generateJsonParams() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(ACCESSTOKEN, getAccessToken());
        requestParams.put(ALIAS, getUid());
        super.setRequestParams(RequestUtils.convert(requestParams));
    }
}
