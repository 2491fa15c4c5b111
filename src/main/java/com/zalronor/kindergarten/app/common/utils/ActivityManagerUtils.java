/*
 * Tells whether the app's main screen is live by asking the application object for its registered
 * MainActivity.
 */
package com.zalronor.kindergarten.app.common.utils;

import android.content.Context;

import com.zalronor.kindergarten.app.MainActivity;
import com.zalronor.kindergarten.app.common.system.ApplicationContext;

public class ActivityManagerUtils {

	/**
	 * True while the app's main screen is up: a MainActivity is registered and not finishing.
	 */
	public static boolean isAplicationRunnning(Context ctx) {
		// The cast requires the application context to be an ApplicationContext; any other
		// Application class throws ClassCastException.
		MainActivity mainActivity = ((ApplicationContext) ctx.getApplicationContext()).getMainActivity();
		return mainActivity != null && !mainActivity.isFinishing();
	}
}
