package com.zalronor.kindergarten.rules;

import com.zalronor.kindergarten.app.common.system.SystemInitialize;
import com.zalronor.kindergarten.app.service.impl.ScreenService;
import com.zalronor.kindergarten.app.service.impl.UserService;
import com.zalronor.kindergarten.app.service.IScreenService;
import com.zalronor.kindergarten.app.service.IUserService;
import com.zalronor.kindergarten.lib.common.system.App;

/** Runs SystemInitialize the way SplashActivity.onCreate does, without the screen. */
final class AppStart {

	private AppStart() {
	}

	static void initialize() {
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
	}
}
