/*
 * Declares notice list and notice detail lookups, each in a NoCache, a Cache and a plain form,
 * with an extra refresh method for the list. Every method takes an Api request object, returns an
 * Api response and may throw any Exception.
 */
package com.zalronor.kindergarten.app.service;

import com.zalronor.kindergarten.api.request.ApiObtainNewestNoticeDetailRequest;
import com.zalronor.kindergarten.api.request.ApiObtainNewestNoticeListRequest;
import com.zalronor.kindergarten.api.response.ApiObtainNewestNoticeDetailResponse;
import com.zalronor.kindergarten.api.response.ApiObtainNewestNoticeListResponse;

/**
 * 新通知栏目业务层接口
 * 
 */
public interface INewestNoticeService {
	
	/**
	 * 从网络获取通知栏目列表
	 * @return
	 * @throws Exception
	 */
	public ApiObtainNewestNoticeListResponse getNewestNoticeListNoCache(ApiObtainNewestNoticeListRequest param) throws Exception;
	
	/**
	 * 从缓存中获取通知栏目列表, 如果没有缓存则从网络获取
	 * 
	 * @return
	 * @throws Exception
	 */
	public ApiObtainNewestNoticeListResponse getNewestNoticeListCache(ApiObtainNewestNoticeListRequest param) throws Exception;
	
	/**
	 * 从缓存中更新通知栏目列表缓存,并获取通知列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public ApiObtainNewestNoticeListResponse refreshNewestNoticeListCache(ApiObtainNewestNoticeListRequest param) throws Exception;
	
	/**
	 * Detail counterpart of getNewestNoticeListNoCache; it shares its request and response types
	 * with the two other detail methods.
	 */
	public ApiObtainNewestNoticeDetailResponse getApiNewestNoticeDetailEntityNoCache(ApiObtainNewestNoticeDetailRequest param) throws Exception;
	
	public ApiObtainNewestNoticeDetailResponse getApiNewestNoticeDetailEntityCache(ApiObtainNewestNoticeDetailRequest param) throws Exception;
	/**
	 * 获取通知栏目列表
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public ApiObtainNewestNoticeListResponse getNewestNoticeList(ApiObtainNewestNoticeListRequest param) throws Exception;
	/**
	 * 优先从本地缓存中获取宝贝新通知详情，若没有，则从网络获取
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public ApiObtainNewestNoticeDetailResponse getApiNewestNoticeDetailEntity(ApiObtainNewestNoticeDetailRequest param) throws Exception;

}
