/*
 * Requests one page of the newest-notice list, paged through RequestPager methods that forward to
 * CommonRequest's page and count. The request params carry the token, page and size, while the
 * cache config carries a fixed tag, the user id, page and size. Both are rebuilt on each request,
 * so setPageNo and setPageCount take effect as long as they are called before sending.
 */
package com.zalronor.kindergarten.api.request;

import com.zalronor.kindergarten.api.response.ApiObtainNewestNoticeListResponse;
import com.zalronor.kindergarten.lib.common.utils.RequestUtils;
import com.zalronor.kindergarten.lib.http.RequestPager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiObtainNewestNoticeListRequest extends ApiRequest<ApiObtainNewestNoticeListResponse> implements RequestPager {


    public ApiObtainNewestNoticeListRequest(String server,String method,String requestMethod) {
        super(server,method, requestMethod);
    }
    @Override
    public ApiObtainNewestNoticeListResponse getParticularResponse() {
        return new ApiObtainNewestNoticeListResponse();
    }

    @Override
    protected void generateJsonParams() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(ACCESSTOKEN, getAccessToken());
        // The same page and size also go into the cache config, so each page/size pair is cached
        // on its own; for example, page 3 with size 20 never reuses the page 2 entry.
        requestParams.put(PAGE_INDEX, getPageNo());
        requestParams.put(PAGE_COUNT, getPageCount());
        super.setRequestParams(RequestUtils.convert(requestParams));
    }

    @Override
    protected void generateCacheConfigs() {
        LinkedHashMap<String, Object> configParams = new LinkedHashMap<>();
        // This tag is the only key that keeps this list's cache apart from the baby-show list,
        // which uses the same other keys.
        configParams.put("kindergarten", "newestNotice-list");
        configParams.put("userid", getUserId());
        configParams.put(PAGE_INDEX, getPageNo());
        configParams.put(PAGE_COUNT, getPageCount());
        super.setCacheConfigs(configParams);
    }

    @Override
    public void setPageNo(int pageNo) {
        super.setPage(pageNo);
    }

    @Override
    public void setPageCount(int pageCount) {
        super.setCount(pageCount);
    }

    @Override
    public int getPageNo() {
        return super.getPage();
    }

    @Override
    public int getPageCount() {
        return super.getCount();
    }
}
