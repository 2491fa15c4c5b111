/*
 * Declares storage of UserEntity rows through create, insert, query, update and delete. It also
 * declares login, logout and version check calls, which take Api requests, return Api responses
 * and may throw any Exception.
 */
package com.zalronor.kindergarten.app.service;

import com.zalronor.kindergarten.api.request.ApiCheckVersionRequest;
import com.zalronor.kindergarten.api.request.ApiUserLoginRequest;
import com.zalronor.kindergarten.api.request.ApiUserLogoutRequest;
import com.zalronor.kindergarten.api.response.ApiCheckVersionResponse;
import com.zalronor.kindergarten.api.response.ApiCommonStatusResponse;
import com.zalronor.kindergarten.api.response.ApiUserLoginResponse;
import com.zalronor.kindergarten.app.entity.UserEntity;

public interface IUserService {

	public void createUserTable();

	public void insertUserInfo(final UserEntity user);

	/**
	 * Among the storage methods, only this one returns an entity and only deleteUserInfo returns a
	 * result, a boolean; the others are void.
	 */
	public UserEntity queryUserInfo(final UserEntity user);

	public void updateUserInfo(final UserEntity user);

	public boolean deleteUserInfo(final UserEntity user);

	/**
	 * 用户登陆
	 * 
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public ApiUserLoginResponse userLogin(ApiUserLoginRequest param)
			throws Exception;

	/**
	 * 用户登出
	 * 
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public ApiCommonStatusResponse userLogout(ApiUserLogoutRequest param)
			throws Exception;

	/**
	 * 检测版本
	 * 
	 * @param param
	 * @return
	 */
	public ApiCheckVersionResponse checkVersion(ApiCheckVersionRequest param)
			throws Exception;
}
