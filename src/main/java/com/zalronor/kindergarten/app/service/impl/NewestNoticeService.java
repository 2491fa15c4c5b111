/*
 * Fetches the latest notice list and single notice details from the server and caches them as JSON
 * under the portfolio JSON path. Each public getter checks useCache and returns the stored
 * response when one exists; otherwise it fetches and, under its own rule, stores the result. The
 * NoCache variants bypass storage. List pages are stored only when they are a full first page,
 * while details are stored after any successful request. refreshNewestNoticeListCache replaces the
 * stored list entry with a new fetch.
 */
package com.zalronor.kindergarten.app.service.impl;

import com.zalronor.kindergarten.api.request.ApiObtainNewestNoticeDetailRequest;
import com.zalronor.kindergarten.api.request.ApiObtainNewestNoticeListRequest;
import com.zalronor.kindergarten.api.response.ApiObtainNewestNoticeDetailResponse;
import com.zalronor.kindergarten.api.response.ApiObtainNewestNoticeListResponse;
import com.zalronor.kindergarten.app.service.INewestNoticeService;
import com.zalronor.kindergarten.lib.common.system.SystemFileValue;
import com.zalronor.kindergarten.lib.http.HttpResourceCache;
import com.zalronor.kindergarten.lib.http.HttpTemplate;
import com.zalronor.kindergarten.lib.service.LogicService;

/**
 * 最新公告
 */
public class NewestNoticeService extends LogicService implements INewestNoticeService
{
    /**
     * Unlike the other services' name constants, this one is final.
     */
    public static final String NAME = "NewestNoticeService";

    @Override
    public ApiObtainNewestNoticeListResponse getNewestNoticeList(ApiObtainNewestNoticeListRequest reqEntity) throws Exception
    {
        ApiObtainNewestNoticeListResponse commonResponse;
        // List reads tag cache hits with cacheData true and network results with false, so callers
        // can tell a stored page from a fresh one.
        if (getHttpResourceCache().useCache())
        {
            commonResponse = (ApiObtainNewestNoticeListResponse) getHttpResourceCache().getCache(SystemFileValue.STORAGE_PORTFOLIO_JSON , reqEntity , HttpResourceCache.JSON);
            commonResponse.setCacheData(true);
            if (commonResponse.getResult() == null)
            {
                commonResponse = this.getNewestNoticeListCache(reqEntity);
                commonResponse.setCacheData(false);
            }
        }
        else
        {
            commonResponse = this.getNewestNoticeListNoCache(reqEntity);
            commonResponse.setCacheData(false);
        }
        return commonResponse;
    }

    @Override
    public ApiObtainNewestNoticeListResponse getNewestNoticeListCache(ApiObtainNewestNoticeListRequest reqEntity) throws Exception
    {
        ApiObtainNewestNoticeListResponse commonResponse = (ApiObtainNewestNoticeListResponse) getHttpTemplate().getJson(reqEntity , HttpTemplate.DEFAULT_ENCODEING , reqEntity.getRequestMethod());
        // Example: with a page count of 20, page 1 returning 20 notices is stored. Page 1
        // returning 12 notices, or any page 2, is not stored and leaves any earlier entry
        // untouched.
        if (commonResponse.isRequestStatus() && reqEntity.getPageNo() == 1
                && commonResponse.getResultList().size() == reqEntity.getPageCount())
        {
            getHttpResourceCache().inputCache(SystemFileValue.STORAGE_PORTFOLIO_JSON , reqEntity , commonResponse.getResult() , HttpResourceCache.JSON);
        }
        return commonResponse;
    }

    @Override
    public ApiObtainNewestNoticeListResponse getNewestNoticeListNoCache(ApiObtainNewestNoticeListRequest reqEntity) throws Exception
    {
        ApiObtainNewestNoticeListResponse commonResponse = (ApiObtainNewestNoticeListResponse) getHttpTemplate().getJson(reqEntity , HttpTemplate.DEFAULT_ENCODEING , reqEntity.getRequestMethod());
        return commonResponse;
    }

    @Override
    public ApiObtainNewestNoticeListResponse refreshNewestNoticeListCache(ApiObtainNewestNoticeListRequest reqEntity) throws Exception
    {
        ApiObtainNewestNoticeListResponse commonResponse = (ApiObtainNewestNoticeListResponse) getHttpTemplate().getJson(reqEntity , HttpTemplate.DEFAULT_ENCODEING , reqEntity.getRequestMethod());
        // The stored entry is dropped on any successful fetch and replaced only if the new page is
        // a full first page; on failure the old entry stays.
        if (commonResponse.isRequestStatus())
        {
            getHttpResourceCache().removeCache(SystemFileValue.STORAGE_PORTFOLIO_JSON , reqEntity , commonResponse.getResult() ,
                    HttpResourceCache.JSON);
            if (reqEntity.getPageNo() == 1 && commonResponse.getResultList().size() == reqEntity.getPageCount())
            {
                getHttpResourceCache().inputCache(SystemFileValue.STORAGE_PORTFOLIO_JSON , reqEntity ,
                        commonResponse.getResult() , HttpResourceCache.JSON);
            }
        }
        return commonResponse;
    }

    @Override
    public ApiObtainNewestNoticeDetailResponse getApiNewestNoticeDetailEntity(ApiObtainNewestNoticeDetailRequest reqEntity) throws Exception
    {
        ApiObtainNewestNoticeDetailResponse commonResponse;
        // Details are not tagged with cacheData in this method, unlike the list.
        if (getHttpResourceCache().useCache())
        {
            commonResponse = (ApiObtainNewestNoticeDetailResponse)getHttpResourceCache().getCache(SystemFileValue.STORAGE_PORTFOLIO_JSON, reqEntity, HttpResourceCache.JSON);
            if (commonResponse.getResult() == null)
            {
                commonResponse = this.getApiNewestNoticeDetailEntityCache(reqEntity);
            }
        }
        else
        {
            commonResponse = this.getApiNewestNoticeDetailEntityNoCache(reqEntity);
        }

        return commonResponse;
    }

    @Override
    public ApiObtainNewestNoticeDetailResponse getApiNewestNoticeDetailEntityCache(ApiObtainNewestNoticeDetailRequest reqEntity) throws Exception
    {
        ApiObtainNewestNoticeDetailResponse commonResponse = (ApiObtainNewestNoticeDetailResponse) getHttpTemplate().getJson(reqEntity , HttpTemplate.DEFAULT_ENCODEING , reqEntity.getRequestMethod());
        // Any successful detail fetch is stored, with no page-number or size check.
        if (commonResponse.isRequestStatus())
        {
            getHttpResourceCache().inputCache(SystemFileValue.STORAGE_PORTFOLIO_JSON , reqEntity ,
                    commonResponse.getResult() , HttpResourceCache.JSON);
        }
        return commonResponse;
    }

    @Override
    public ApiObtainNewestNoticeDetailResponse getApiNewestNoticeDetailEntityNoCache(ApiObtainNewestNoticeDetailRequest reqEntity) throws Exception
    {
        // The detail fetch without storage, used by getApiNewestNoticeDetailEntity when caching is
        // off.
        ApiObtainNewestNoticeDetailResponse commonResponse = (ApiObtainNewestNoticeDetailResponse) getHttpTemplate().getJson(reqEntity , HttpTemplate.DEFAULT_ENCODEING , reqEntity.getRequestMethod());
        return commonResponse;
    }

    @Override
    public String getServiceName()
    {
        return NAME;
    }
}
