package com.zalronor.kindergarten.app.service;

import com.zalronor.kindergarten.api.request.ApiObtainBabyShowListRequest;
import com.zalronor.kindergarten.api.response.ApiObtainBabyShowListResponse;

/**
 * All four methods share one request and one response type. Callers choose the cache policy only
 * by which method they call. Every method may throw.
 */
public interface IBabyShowService {
	
	/**
	 * 获取宝贝秀列表（从本地缓存中）
	 * 如果本地缓存中查询不到，则从接口中获取
	 * 如果接口拿不到数据，则返回空
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public ApiObtainBabyShowListResponse getBabyShowListCache(ApiObtainBabyShowListRequest param) throws Exception;
	
	/**
	 * 直接通过接口，获取宝贝秀列表，不从本地缓存中获取
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public ApiObtainBabyShowListResponse getBabyShowListNoCache(ApiObtainBabyShowListRequest param) throws Exception;
	
	/**
	 * 刷新本地缓存
	 * 先从接口中通过账号和密码拿取最新的列表数据
	 * 再将其精准匹配到缓存数据中去
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public ApiObtainBabyShowListResponse refreshBabyShowListCache(ApiObtainBabyShowListRequest param) throws Exception;
	
	/**
	 * 获取宝贝秀列表
	 * 如果能从缓存中拿到数据，则直接返回缓存数据
	 * 如果缓存中拿不到数据则从接口中拿，若接口返回为空则返回本地缓存
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public ApiObtainBabyShowListResponse getBabyShowList(ApiObtainBabyShowListRequest param) throws Exception;
}
