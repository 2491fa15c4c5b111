package com.zalronor.kindergarten.rules;

import com.zalronor.kindergarten.api.ApiRequestScheduler;
import com.zalronor.kindergarten.api.ApiResourceManager;
import com.zalronor.kindergarten.app.common.system.SystemInitialize;
import com.zalronor.kindergarten.app.service.impl.ScreenService;
import com.zalronor.kindergarten.app.service.impl.UserService;
import com.zalronor.kindergarten.app.service.IScreenService;
import com.zalronor.kindergarten.app.service.IUserService;
import com.zalronor.kindergarten.host.TestHost;
import com.zalronor.kindergarten.lib.common.system.App;

/**
 * Starts the stub server, then runs SystemInitialize the way SplashActivity.onCreate does, without
 * the screen; returns the request scheduler it registered.
 */
final class AppStart {

	private AppStart() {
	}

	static ApiRequestScheduler initialize() {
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
		return ((ApiResourceManager) App.getCustomManager(ApiResourceManager.NAME)).getRequestResource();
	}
}
