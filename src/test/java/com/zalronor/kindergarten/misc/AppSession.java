/*
 * Base class for the misc tests. Before each test it starts the stub server and puts the static
 * fields that the tabs and notifications read back to their start values. Login is layered: login
 * builds MainActivity from loginIntent, which builds the splash, turns off its automatic jump and
 * hands on to signIn; signIn fills in and taps the login screen and returns the intent it started.
 * Tests that must control how MainActivity is built call signIn or loginIntent directly.
 */
package com.zalronor.kindergarten.misc;

import android.content.Intent;
import android.widget.EditText;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.app.ClassBoardActivity;
import com.zalronor.kindergarten.app.LoginActivity;
import com.zalronor.kindergarten.app.MainActivity;
import com.zalronor.kindergarten.app.SplashActivity;
import com.zalronor.kindergarten.app.common.system.ApplicationContext;
import com.zalronor.kindergarten.app.common.utils.Pref;
import com.zalronor.kindergarten.host.TestHost;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Shared set-up: the stub server, static state reset, and the way in (splash, then login). */
public abstract class AppSession {

	/** Longest wait for work that comes back from the stub server (ms). */
	protected static final long WAIT = 15000;

	/**
	 * Cast to ApplicationContext so that tests can reach the tab pages through getPagerActivity.
	 */
	protected ApplicationContext app;

	@Before
	public void resetStaticState() {
		TestHost.server();
		app = (ApplicationContext) RuntimeEnvironment.getApplication();
		MainActivity.isNotification = false;
		// currentTab is written by reflection, while the fields beside it are set directly.
		ReflectionHelpers.setStaticField(MainActivity.class, "currentTab", 0);
		ClassBoardActivity.isClickHomeKey = false;
		ReflectionHelpers.setStaticField(Pref.class, "instance", null);
	}

	/** Launches the splash (SystemInitialize), logs in on the login screen and opens the main screen. */
	protected MainActivity login(String account, String password) {
		// Built from the intent the login screen actually started, with setup driving it to
		// visible.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, loginIntent(account, password)).setup().get();
		// Runs what start-up posted to the main looper before the test taps anything.
		ShadowLooper.idleMainLooper();
		return main;
	}

	/** The splash and the login screen; returns the intent the login screen opens the main screen with. */
	protected Intent loginIntent(String account, String password) {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// As after a tap on the splash: its 10 s timer must not fire into a later test.
		ReflectionHelpers.setField(splash, "isAuto", false);
		// The splash is left behind; the login screen is built afresh rather than from the
		// splash's intent.
		return signIn(account, password);
	}

	/** The login screen alone; returns the intent it opens the main screen with. */
	protected Intent signIn(String account, String password) {
		app.onLowMemory(); // the image memory cache outlives the test; start it empty
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_input_student_number_id)).setText(account);
		((EditText) login.findViewById(R.id.login_input_password_id)).setText(password);
		login.findViewById(R.id.login_button_id).performClick();
		// Fails the test after WAIT if the login screen starts nothing, as with wrong credentials.
		return TestHost.nextStarted(login, WAIT);
	}
}
