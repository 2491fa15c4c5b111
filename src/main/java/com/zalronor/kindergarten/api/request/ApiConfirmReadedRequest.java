/*
 * Builds the call that marks a message as read for a user. The caller sets messageId and uid; each
 * time the params are generated, both are read and sent with the access token. The reply is parsed
 * as ApiCommonStatusResponse.
 */
package com.zalronor.kindergarten.api.request;

import com.zalronor.kindergarten.api.response.ApiCommonStatusResponse;
import com.zalronor.kindergarten.lib.common.utils.RequestUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiConfirmReadedRequest extends ApiRequest<ApiCommonStatusResponse> {
    /**
     * Both fields start null, and an unset value goes into the map as null because HashMap accepts
     * null values.
     */
    private String messageId;    private String uid;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public ApiConfirmReadedRequest(String server,String method,String requestMethod) {
        super(server, method, requestMethod);


    }

    @Override
    public ApiCommonStatusResponse getParticularResponse() {
        return new ApiCommonStatusResponse();
    }

    @Override
    protected void generateJsonParams() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(ACCESSTOKEN,getAccessToken());
        // The uid is sent under the ALIAS key, the same key ApiObtainUnreadRequest uses for its
        // uid.
        requestParams.put(ALIAS,getUid());
        requestParams.put(MESSAGE_ID, getMessageId());
        super.setRequestParams(RequestUtils.convert(requestParams));
    }
}
