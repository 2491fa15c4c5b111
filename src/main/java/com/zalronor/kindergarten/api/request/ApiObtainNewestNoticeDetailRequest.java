/*
 * Fetches one newest-notice item by id. The caller sets the id and the access token. Both go into
 * the request parameters and into the cache config, and each is rebuilt on every call.
 */
package com.zalronor.kindergarten.api.request;

import com.zalronor.kindergarten.api.response.ApiObtainNewestNoticeDetailResponse;
import com.zalronor.kindergarten.lib.common.utils.RequestUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiObtainNewestNoticeDetailRequest extends ApiRequest<ApiObtainNewestNoticeDetailResponse> {

    private String newestNoticeId;

    public String getNewestNoticeId() {
        return newestNoticeId;
    }

    public void setNewestNoticeId(String newestNoticeId) {
        this.newestNoticeId = newestNoticeId;
    }

    public ApiObtainNewestNoticeDetailRequest(String server,String method,String requestMethod) {
        super(server, method, requestMethod);
    }

    @Override
    public ApiObtainNewestNoticeDetailResponse getParticularResponse() {
        return new ApiObtainNewestNoticeDetailResponse();
    }

    @Override
    protected void generateJsonParams() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(ACCESSTOKEN, getAccessToken());
        // The notice id travels under the generic ID key, and a null id is put into the map as
        // null.
        requestParams.put(ID, getNewestNoticeId());
        super.setRequestParams(RequestUtils.convert(requestParams));
    }

    @Override
    protected void generateCacheConfigs() {
        // The config holds the tag, the token and the id, in that order. Because the token is part
        // of it, a new token gives a different cache entry for the same notice.
        LinkedHashMap<String, Object> configsMap = new LinkedHashMap<>();
        configsMap.put("kindergarten", "newestNotice-detail");
        configsMap.put(ACCESSTOKEN, getAccessToken());
        configsMap.put(ID, getNewestNoticeId());
        super.setCacheConfigs(configsMap);
    }
}
