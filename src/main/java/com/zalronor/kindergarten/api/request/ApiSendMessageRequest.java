/*
 * Sends a message to the alias the caller sets, carrying the caller's content and the access
 * token, and parses the reply into ApiSendMessageResponse.
 */
package com.zalronor.kindergarten.api.request;

import com.zalronor.kindergarten.api.response.ApiSendMessageResponse;
import com.zalronor.kindergarten.lib.common.utils.RequestUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiSendMessageRequest extends ApiRequest<ApiSendMessageResponse> {
    /**
     * The alias is sent under the ALIAS key, the same key the unread and confirm-read requests
     * fill with their uid.
     */
    private String alias;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public ApiSendMessageRequest(String server,String method,String requestMethod) {
        super(server, method, requestMethod);


    }

    @Override
    public ApiSendMessageResponse getParticularResponse() {
        return new ApiSendMessageResponse();
    }

    @Override
    protected void generateJsonParams() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(ACCESSTOKEN,getAccessToken());
        // The map is built at send time from the current fields, and fields left unset are put as
        // null.
        requestParams.put(ALIAS, getAlias());
        requestParams.put(CONTENT, getContent());
        super.setRequestParams(RequestUtils.convert(requestParams));
    }
}
