/*
 * Builds the send-mail call. The caller sets the title and content, and both go to the server with
 * the access token each time the params are generated. The reply is read as
 * ApiCommonStatusResponse.
 */
package com.zalronor.kindergarten.api.request;

import com.zalronor.kindergarten.api.response.ApiCommonStatusResponse;
import com.zalronor.kindergarten.lib.common.utils.RequestUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiSendMailRequest extends ApiRequest<ApiCommonStatusResponse> {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ApiSendMailRequest(String server,String method,String requestMethod) {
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
        // An unset title or content goes into the map as null, and nothing here rejects empty
        // values.
        requestParams.put(TITLE, getTitle());
        requestParams.put(CONTENT, getContent());
        super.setRequestParams(RequestUtils.convert(requestParams));
    }
}
