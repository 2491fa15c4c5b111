/*
 * Declares storage for ScreenEntity rows plus one Api call that fetches a screen list.
 */
package com.zalronor.kindergarten.app.service;

import com.zalronor.kindergarten.api.request.ApiObtainScreenListRequest;
import com.zalronor.kindergarten.api.response.ApiObtainScreenListResponse;
import com.zalronor.kindergarten.app.entity.ScreenEntity;

import java.util.List;

public interface IScreenService {
	
	public void createScreenTable ();
	
	public int insertScreen(final ScreenEntity entity);
	
	/**
	 * Overloads getScreenList(ApiObtainScreenListRequest): the no-argument form returns entities,
	 * the other returns an Api response.
	 */
	public List<ScreenEntity> getScreenList ();
	
	public void deleteScreenAll();
	/**
	 * 从网络获取屏幕列表
	 * 
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public ApiObtainScreenListResponse getScreenList(ApiObtainScreenListRequest param)
			throws Exception;
}
