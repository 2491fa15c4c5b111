/*
 * Fetches the baby-show list from the server through the shared HTTP template and keeps a JSON
 * copy of full first pages in the resource cache under the portfolio JSON path. When caching is
 * enabled, getBabyShowList reads the cache first and falls back to a network fetch that may store
 * the result. refreshBabyShowListCache fetches from the network on every call and then replaces
 * the stored entry. The cacheData flag on each response tells callers whether it came from storage
 * or from the server.
 */
package com.zalronor.kindergarten.app.service.impl;

import com.zalronor.kindergarten.api.request.ApiObtainBabyShowListRequest;
import com.zalronor.kindergarten.api.response.ApiObtainBabyShowListResponse;
import com.zalronor.kindergarten.app.service.IBabyShowService;
import com.zalronor.kindergarten.lib.common.system.SystemFileValue;
import com.zalronor.kindergarten.lib.http.HttpResourceCache;
import com.zalronor.kindergarten.lib.http.HttpTemplate;
import com.zalronor.kindergarten.lib.service.LogicService;

public class BabyShowService extends LogicService implements IBabyShowService
{
    /**
     * Returned by getServiceName to identify this service.
     */
    public static String NAME = "BabyShowService";

    @Override
    public ApiObtainBabyShowListResponse getBabyShowList(ApiObtainBabyShowListRequest reqEntity) throws Exception
    {
        ApiObtainBabyShowListResponse commResponse;
        // When caching is on, the stored response is tried first and tagged as cache data.
        if (getHttpResourceCache().useCache())
        {
            commResponse = (ApiObtainBabyShowListResponse) getHttpResourceCache().getCache(SystemFileValue.STORAGE_PORTFOLIO_JSON ,
                    reqEntity,
                    HttpResourceCache.JSON);
            commResponse.setCacheData(true);
            // A null result means nothing is stored for this request, so the fetch-and-store path
            // runs and the flag is reset to false.
            if (commResponse.getResult() == null)
            {
                commResponse = getBabyShowListCache(reqEntity);
                commResponse.setCacheData(false);
            }
        }
        else
        {
            // With caching off, the response comes straight from the server and nothing is written
            // to storage.
            commResponse = getBabyShowListNoCache(reqEntity);
            commResponse.setCacheData(false);
        }
        return commResponse;
    }

    @Override
    public ApiObtainBabyShowListResponse getBabyShowListNoCache(ApiObtainBabyShowListRequest reqEntity) throws Exception
    {
        ApiObtainBabyShowListResponse commonResponse = (ApiObtainBabyShowListResponse) getHttpTemplate().getJson(reqEntity , HttpTemplate.DEFAULT_ENCODEING , reqEntity.getRequestMethod());
        return commonResponse;
    }

    @Override
    public ApiObtainBabyShowListResponse getBabyShowListCache(ApiObtainBabyShowListRequest reqEntity) throws Exception
    {
        ApiObtainBabyShowListResponse commonResponse = (ApiObtainBabyShowListResponse) getHttpTemplate().getJson(reqEntity , HttpTemplate.DEFAULT_ENCODEING , reqEntity.getRequestMethod());
        // A page is stored only if the request succeeded, it is page 1 and it is full. With a page
        // count of 10, a first page of 10 items is cached, while a first page of 7 items or any
        // page 2 is not.
        if (commonResponse.isRequestStatus() && reqEntity.getPageNo() == 1
                && commonResponse.getResultList().size() == reqEntity.getPageCount())
        {
            getHttpResourceCache().inputCache(SystemFileValue.STORAGE_PORTFOLIO_JSON , reqEntity , commonResponse.getResult() ,
                    HttpResourceCache.JSON);
        }
        return commonResponse;
    }

    @Override
    public ApiObtainBabyShowListResponse refreshBabyShowListCache(ApiObtainBabyShowListRequest reqEntity) throws Exception
    {
        // Fetches fresh data whatever is stored. The cache is touched only when caching is enabled
        // and the server reported success, so a failed refresh leaves the old entry in place.
        ApiObtainBabyShowListResponse commonResponse = (ApiObtainBabyShowListResponse) getHttpTemplate().getJson(reqEntity , HttpTemplate.DEFAULT_ENCODEING  , reqEntity.getRequestMethod());
        if (getHttpResourceCache().useCache() && commonResponse.isRequestStatus())
        {
            // The old entry is removed whenever caching is on and the request succeeded. If the
            // new first page is short, nothing replaces it, so no entry remains.
            getHttpResourceCache().removeCache(SystemFileValue.STORAGE_PORTFOLIO_JSON , reqEntity , commonResponse.getResult() , HttpResourceCache.JSON);
            // The same full-first-page rule as getBabyShowListCache decides whether the new result
            // is stored.
            if (reqEntity.getPageNo() == 1 && commonResponse.getResultList().size() == reqEntity.getPageCount())
            {
                getHttpResourceCache().inputCache(SystemFileValue.STORAGE_PORTFOLIO_JSON, reqEntity,
                        commonResponse.getResult(), HttpResourceCache.JSON);
            }
        }
        return commonResponse;
    }

    @Override
    public String getServiceName()
    {
        return NAME;
    }
}
