package com.zalronor.kindergarten.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.api.ApiRequestScheduler;
import com.zalronor.kindergarten.api.ApiResourceManager;
import com.zalronor.kindergarten.api.entity.ApiError.ErrorCode;
import com.zalronor.kindergarten.api.request.ApiObtainNewestNoticeListRequest;
import com.zalronor.kindergarten.api.request.ApiUserLoginRequest;
import com.zalronor.kindergarten.api.response.ApiUserLoginResponse;
import com.zalronor.kindergarten.app.common.loadimage.AsynImageLoader;
import com.zalronor.kindergarten.app.common.system.SystemInitialize;
import com.zalronor.kindergarten.app.container.touchimage.FlingAnimation;
import com.zalronor.kindergarten.app.entity.UserEntity;
import com.zalronor.kindergarten.app.service.IScreenService;
import com.zalronor.kindergarten.app.service.IUserService;
import com.zalronor.kindergarten.app.service.impl.ScreenService;
import com.zalronor.kindergarten.app.service.impl.UserService;
import com.zalronor.kindergarten.host.TestHost;
import com.zalronor.kindergarten.lib.common.exception.ExceptionCatcher;
import com.zalronor.kindergarten.lib.common.system.App;
import com.zalronor.kindergarten.lib.common.utils.DataPager;
import com.zalronor.kindergarten.lib.common.utils.PageLoader;
import com.zalronor.kindergarten.lib.sql.SqliteManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

/** Rules that the jobs' paths do not reach: parsing, stored secrets, error messages, paging, SQL quoting. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private IUserService users;
	private ApiRequestScheduler api;

	/** Starts the stub server, then runs SystemInitialize the way SplashActivity.onCreate does, without the screen. */
	@Before
	public void setUp() {
		TestHost.server();
		SystemInitialize init = new SystemInitialize();
		init.initApi();
		init.initException();
		init.initSystemValue();
		init.initStorage();
		init.initService();
		init.initSqlite(() -> {
			((IScreenService) App.getCustomLogicService(ScreenService.NAME)).createScreenTable();
			((IUserService) App.getCustomLogicService(UserService.NAME)).createUserTable();
		});
		api = ((ApiResourceManager) App.getCustomManager(ApiResourceManager.NAME)).getRequestResource();
		users = (IUserService) App.getCustomLogicService(UserService.NAME);
	}

	@Test
	public void anyReturnButZeroAndMinusOneIsAuthInvalid() {
		ApiUserLoginResponse answer = new ApiUserLoginResponse();
		answer.setResult("{\"Return\":2,\"Detail\":\"请重新登录\",\"Data\":null}");
		assertFalse(answer.isRequestStatus());
		assertEquals(ErrorCode.AUTH_INVALID, answer.getReturnStatus());
		assertEquals("请重新登录", answer.getErrorDetail());
	}

	@Test
	public void userIsStoredWithItsPasswordEncryptedAndQuotesIntact() {
		UserEntity user = new UserEntity();
		user.setUserId("1001");
		user.setUserName("o'neil");
		user.setUserPassword("12&34");
		users.insertUserInfo(user);

		UserEntity stored = users.queryUserInfo(new UserEntity());
		assertEquals("o'neil", stored.getUserName());
		assertEquals("12&34", stored.getUserPassword());
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(SqliteManager.dbName, 0, null);
		try (Cursor row = db.rawQuery("select userName, userPassword from USER_TABLE", null)) {
			assertTrue(row.moveToFirst());
			assertEquals("o'neil", row.getString(0));
			assertTrue(row.getString(1), row.getString(1).matches("[0-9A-F]{32}"));
		}
	}

	@Test
	public void refusedConnectionBecomesTheConnectMessage() throws Exception {
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		ApiUserLoginRequest request = new ApiUserLoginRequest("http://127.0.0.1:" + closedPort,
				"/king2/index.php?g=Api&m=Index&a=login", "POST");
		request.setUserName("parent1");
		request.setUserPassword("123456");
		String[] message = new String[1];
		ExceptionCatcher catcher = new ExceptionCatcher();
		catcher.setCatcher(new ExceptionCatcher.Catcher<Object>() {
			@Override
			public Object run() throws Exception {
				return users.userLogin(request);
			}

			@Override
			public void OnSuccess(Object result) {
				message[0] = "success";
			}

			@Override
			public void OnException(String msg) {
				message[0] = msg;
			}
		});
		catcher.safeRun();
		assertEquals("连接失败,请查看网络连接", message[0]);
	}

	@Test
	public void shortPageIsShownAfterTheStoredPagesButNotKept() {
		ApiObtainNewestNoticeListRequest request = api.getNewestNoticeListRequest();
		DataPager.firstPage(request, 10);
		PageLoader loader = new PageLoader(request);
		loader.check(Collections.nCopies(10, "a"));
		DataPager.nextPage(request);
		loader.check(Collections.nCopies(10, "b"));
		DataPager.nextPage(request);
		List<?> shown = loader.check(Collections.nCopies(4, "c"));
		assertEquals(24, shown.size());
		assertEquals("c", shown.get(23));
		assertEquals(20, loader.getmData().size());
		assertEquals(2, request.getPageNo());
	}

	@Test
	public void aRecycledViewGivenNoUrlGetsNothingOfItsOldUrl() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		AsynImageLoader loader = AsynImageLoader.getInstance(screen);
		loader.getMemoryCache().clear();
		String photo = TestHost.server().getAddress() + "/king2/upload/photo1.png";
		ImageView row = new ImageView(screen);
		loader.showImageAsyn(row, photo, true, false, false, 0, 0, false);
		loader.showImageAsyn(row, "", true, false, false, 0, 0, false);
		ImageView avatar = new ImageView(screen);
		loader.showImageAsyn(avatar, photo + "?avatar", true, false, false, 0, 0);
		loader.showImageAsyn(avatar, "", true, false, false, 0, 0);
		TestHost.awaitWorkersIdle();
		ShadowLooper.idleMainLooper();
		assertNull(row.getDrawable());
		assertEquals(R.drawable.avatar_default, shadowOf(avatar.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void flingAlongOneAxisKeepsMoving() {
		FlingAnimation fling = new FlingAnimation();
		fling.setVelocityX(1000);
		fling.setVelocityY(0);
		assertTrue(fling.update(null, 16));
	}
}
