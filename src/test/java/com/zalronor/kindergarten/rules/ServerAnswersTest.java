package com.zalronor.kindergarten.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalronor.kindergarten.api.ApiRequestScheduler;
import com.zalronor.kindergarten.api.entity.ApiError.ErrorCode;
import com.zalronor.kindergarten.api.entity.ApiUserEntity;
import com.zalronor.kindergarten.api.request.ApiObtainBabyShowListRequest;
import com.zalronor.kindergarten.api.request.ApiUserLoginRequest;
import com.zalronor.kindergarten.api.request.ApiUserLogoutRequest;
import com.zalronor.kindergarten.api.response.ApiObtainBabyShowListResponse;
import com.zalronor.kindergarten.api.response.ApiUserLoginResponse;
import com.zalronor.kindergarten.app.service.IBabyShowService;
import com.zalronor.kindergarten.app.service.IUserService;
import com.zalronor.kindergarten.app.service.impl.BabyShowService;
import com.zalronor.kindergarten.app.service.impl.UserService;
import com.zalronor.kindergarten.lib.common.system.App;
import com.zalronor.kindergarten.lib.common.utils.DataPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stub server's answers as the app's services read them. */
@RunWith(RobolectricTestRunner.class)
public class ServerAnswersTest {

	private IUserService users;
	private IBabyShowService photos;
	private ApiRequestScheduler api;

	@Before
	public void setUp() {
		api = AppStart.initialize();
		users = (IUserService) App.getCustomLogicService(UserService.NAME);
		photos = (IBabyShowService) App.getCustomLogicService(BabyShowService.NAME);
	}

	private ApiUserLoginResponse login(String password) throws Exception {
		ApiUserLoginRequest request = api.getLoginRequest();
		request.setUserName("parent1");
		request.setUserPassword(password);
		return users.userLogin(request);
	}

	@Test
	public void goodLoginListsTheClassPhotosUntilTheTokenEnds() throws Exception {
		ApiUserLoginResponse answer = login("123456");
		assertTrue(answer.isRequestStatus());
		ApiUserEntity user = answer.getUserEntity();
		assertEquals("1001", user.getUserid());
		assertEquals("1", user.getClassId());
		assertTrue(user.getAvatar(), user.getAvatar().endsWith("/king2/upload/avatar1.png"));

		ApiObtainBabyShowListRequest list = api.getBabyShowListRequest();
		list.setAccessToken(user.getAccessToken());
		DataPager.firstPage(list, 12);
		ApiObtainBabyShowListResponse page = photos.getBabyShowListNoCache(list);
		assertTrue(page.isRequestStatus());
		assertEquals(12, page.getResultList().size());
		assertTrue(page.getResultList().get(0).getImg_detail().startsWith("/king2/"));

		ApiUserLogoutRequest logout = api.getLogoutRequest();
		logout.setAccessToken(user.getAccessToken());
		assertTrue(users.userLogout(logout).isRequestStatus());
		ApiObtainBabyShowListResponse expired = photos.getBabyShowListNoCache(list);
		assertFalse(expired.isRequestStatus());
		assertEquals(ErrorCode.AUTH_INVALID, expired.getReturnStatus());
		assertEquals("登录已过期,请重新登录", expired.getErrorDetail());
	}
}
