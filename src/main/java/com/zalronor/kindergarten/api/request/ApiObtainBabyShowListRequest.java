/*
 * Requests one page of the baby-show list. The page number and size are stored in CommonRequest
 * through setPage and setCount, and the RequestPager methods only forward to them. The token, page
 * and size are read each time params or cache configs are asked for, so they must be set before
 * the request is sent.
 */
package com.zalronor.kindergarten.api.request;

import com.zalronor.kindergarten.api.response.ApiObtainBabyShowListResponse;
import com.zalronor.kindergarten.lib.common.utils.RequestUtils;
import com.zalronor.kindergarten.lib.http.RequestPager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiObtainBabyShowListRequest extends ApiRequest<ApiObtainBabyShowListResponse> implements RequestPager {

    public ApiObtainBabyShowListRequest(String server,String method,String requestMethod) {
        super(server,method, requestMethod);
    }

    @Override
    public ApiObtainBabyShowListResponse getParticularResponse() {
        return new ApiObtainBabyShowListResponse();
    }

    @Override
    protected void generateJsonParams() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(ACCESSTOKEN, getAccessToken());
        requestParams.put(PAGE_INDEX, getPageNo());
        requestParams.put(PAGE_COUNT, getPageCount());
        super.setRequestParams(RequestUtils.convert(requestParams));
    }

    @Override
    protected void generateCacheConfigs() {
        // LinkedHashMap keeps insertion order, so the same inputs always give the same ordered
        // config. For example, user u1 with page 2 and size 10 gives kindergarten=babyshow-list,
        // userid=u1, 2 and 10, which is a different entry from page 1.
        LinkedHashMap<String, Object> configParams = new LinkedHashMap<>();
        configParams.put("kindergarten", "babyshow-list");
        // Users are told apart here by the user id, not the token, and a null user id stays in the
        // map as null.
        configParams.put("userid", getUserId());
        configParams.put(PAGE_INDEX, getPageNo());
        configParams.put(PAGE_COUNT, getPageCount());
        super.setCacheConfigs(configParams);
    }

    @Override
    public void setPageNo(int page) {
        super.setPage(page);
    }

    @Override
    public int getPageNo() {
        return super.getPage();
    }

    @Override
    public void setPageCount(int count) {
        super.setCount(count);
    }

    @Override
    public int getPageCount() {
        return super.getCount();
    }
}
