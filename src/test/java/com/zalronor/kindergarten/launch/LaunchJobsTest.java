/*
 * Runs the launch, splash, login and session-expiry flows end to end against the stub server, one
 * test per flow. Each test calls launch to mimic a fresh process, then walks from screen to
 * screen: next checks the class of each started intent, and open builds the activity from it.
 * logIn watches the loading dialog to know the login has been answered, and autoLogin reads the
 * stored flag. Within a test, what one launch stores is seen by the next, and that is what the
 * second and third launches rely on.
 */
package com.zalronor.kindergarten.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.api.ApiResourceManager;
import com.zalronor.kindergarten.api.request.ApiUserLogoutRequest;
import com.zalronor.kindergarten.app.LoginActivity;
import com.zalronor.kindergarten.app.MainActivity;
import com.zalronor.kindergarten.app.ScreenDetailActivity;
import com.zalronor.kindergarten.app.SplashActivity;
import com.zalronor.kindergarten.app.common.activity.BaseActivity;
import com.zalronor.kindergarten.app.common.system.ApplicationContext;
import com.zalronor.kindergarten.app.common.system.XmlResource;
import com.zalronor.kindergarten.app.common.utils.Pref;
import com.zalronor.kindergarten.app.dao.UserDao;
import com.zalronor.kindergarten.app.entity.UserEntity;
import com.zalronor.kindergarten.app.service.IScreenService;
import com.zalronor.kindergarten.app.service.IUserService;
import com.zalronor.kindergarten.app.service.impl.ScreenService;
import com.zalronor.kindergarten.app.service.impl.UserService;
import com.zalronor.kindergarten.host.TestHost;
import com.zalronor.kindergarten.lib.common.async.AsyncSimpleMission;
import com.zalronor.kindergarten.lib.common.system.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 1-3 and 10: launch, splash detail, login and an expired login, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {

	/**
	 * A mission that returns null and ignores its result. endProcess puts it in place of the
	 * mission of every live AsyncSimpleMission thread.
	 */
	private static final AsyncSimpleMission.SimpleMission GONE = new AsyncSimpleMission.SimpleMission() {
		public Object doit() {
			return null;
		}

		public void back(Object result) {
		}
	};

	/**
	 * Runs before each test so that the app's server setting is in place before any request.
	 */
	@Before
	public void server() {
		TestHost.server();
	}

	/** A process that ends takes its pending splash jumps (sleeping threads) with it. */
	@After
	public void endProcess() {
		// Waiting for the worker pools first keeps a request that is still finishing from writing
		// into the next launch's state.
		TestHost.awaitWorkersIdle();
		// Every live thread in the JVM is scanned; only AsyncSimpleMission instances are touched.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof AsyncSimpleMission)
				((AsyncSimpleMission) t).setSimpleMission(GONE);
	}

	/**
	 * Starts the app as a new process does: the last process has ended, the Application builds its
	 * managers anew and static fields are at their initial values.
	 */
	private SplashActivity launch() {
		// The previous launch's work is settled before its state is reset.
		endProcess();
		// Re-running onCreate on the same Application object rebuilds the managers the app looks
		// up later.
		RuntimeEnvironment.getApplication().onCreate();
		ReflectionHelpers.setStaticField(Pref.class, "instance", null);
		ReflectionHelpers.setStaticField(MainActivity.class, "isNotification", false);
		// The logged-in user is static on BaseActivity. Clearing it lets a test detect automatic
		// login by waiting for it to be non-null again.
		BaseActivity.setUserEntity(null);
		// Built with no intent, as a launcher start would be; later screens are built from the
		// intent the previous screen started.
		return Robolectric.buildActivity(SplashActivity.class).setup().get();
	}

	/** The activity that from starts next, within ms; returns the intent that starts it. */
	private static Intent next(Activity from, Class<?> expected, long ms) {
		Intent intent = TestHost.nextStarted(from, ms);
		// Comparing class names makes a wrong screen fail here with both names shown, rather than
		// later with a cast error.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Types the credentials, sets remember-me, taps login and waits for the loading dialog to close. */
	private static void logIn(LoginActivity login, String account, String password, boolean remember) {
		((EditText) login.findViewById(R.id.login_input_student_number_id)).setText(account);
		((EditText) login.findViewById(R.id.login_input_password_id)).setText(password);
		((CheckBox) login.findViewById(R.id.login_rember_me_id)).setChecked(remember);
		login.findViewById(R.id.login_button_id).performClick();
		// The newest dialog is taken to be the loading dialog. If the click showed none at all,
		// this is null and the wait below throws.
		Dialog loading = ShadowDialog.getLatestDialog();
		// The dialog closes on a wrong password as well as on success, so callers check the
		// outcome themselves.
		TestHost.await("login answer", 5000, () -> !loading.isShowing());
	}

	private static Boolean autoLogin() {
		// The raw value is cast to Boolean, which assertTrue and assertFalse then unbox.
		return (Boolean) XmlResource.getXmlResource("kindergarten_operating_record", "auto_login_status", Boolean.class);
	}

	@Test
	public void launchShowsStoredScreensAndLogsInAutomatically() {
		// Taken before the launch so that the splash's whole wait is measured.
		long start = System.currentTimeMillis();
		SplashActivity first = launch();
		ImageView image = first.findViewById(R.id.imgId);
		// On the first launch nothing is stored yet, so the splash shows the bundled welcome_bg
		// drawable.
		assertEquals(R.drawable.welcome_bg, shadowOf(image.getDrawable()).getCreatedFromResId());
		IScreenService screens = (IScreenService) App.getCustomLogicService(ScreenService.NAME);
		// Two screens from the stub server must be stored, because the second launch reads them
		// back.
		TestHost.await("stored screens", 5000, () -> screens.getScreenList().size() == 2);
		// 12 s covers the splash's 10 s wait plus slack. The assert below checks the wait was not
		// skipped and allows 1 s for timing.
		LoginActivity login = open(LoginActivity.class, next(first, LoginActivity.class, 12000));
		assertTrue("about 10 s on the splash", System.currentTimeMillis() - start >= 9000);
		logIn(login, "parent1", "123456", true);
		next(login, MainActivity.class, 1000);

		// The second launch finds the stored screens and the remembered user.
		SplashActivity second = launch();
		assertEquals("欢迎来到幼儿园", ((TextView) second.findViewById(R.id.urlId)).getText().toString());
		// After a launch that stored screens, Pref's screen value reads 1.
		assertEquals(1, Pref.getInstance(second).getScreen());
		ImageView shown = second.findViewById(R.id.imgId);
		// Waits for a decoded 16-pixel-wide bitmap to replace the welcome drawable.
		TestHost.await("screen image", 5000, () -> shown.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 16);
		// Close skips the wait. With the login remembered, the splash goes straight to
		// MainActivity as the stub's user 1001.
		second.findViewById(R.id.closeId).performClick();
		next(second, MainActivity.class, 5000);
		assertEquals("1001", BaseActivity.getUserEntity().getUserid());
	}

	@Test
	public void splashTitleOpensTheScreenDetail() {
		SplashActivity first = launch();
		IScreenService screens = (IScreenService) App.getCustomLogicService(ScreenService.NAME);
		TestHost.await("stored screens", 5000, () -> screens.getScreenList().size() == 2);
		// The first launch is closed at once and nobody logs in, so only the screens are stored.
		first.findViewById(R.id.closeId).performClick();
		next(first, LoginActivity.class, 1000);

		SplashActivity second = launch();
		// Tapping layoutId opens the detail of the stored screen.
		second.findViewById(R.id.layoutId).performClick();
		ScreenDetailActivity detail = open(ScreenDetailActivity.class, next(second, ScreenDetailActivity.class, 1000));
		WebView web = detail.findViewById(R.id.webViewId);
		// With no user logged in, the detail loads the screen's image URL, built from the running
		// server's address.
		assertEquals(TestHost.server().getAddress() + "/king2/upload/screen.png", shadowOf(web).getLastLoadedUrl());
		detail.findViewById(R.id.closeId).performClick();
		// Closing the detail with no user leads to login; in the third launch, with a user, it
		// leads to MainActivity.
		LoginActivity login = open(LoginActivity.class, next(detail, LoginActivity.class, 1000));
		logIn(login, "parent1", "123456", true);
		next(login, MainActivity.class, 1000);

		SplashActivity third = launch();
		// The third launch logs in on its own, which shows as the static user turning non-null.
		TestHost.await("automatic login", 5000, () -> BaseActivity.getUserEntity() != null);
		TestHost.awaitWorkersIdle(); // the user is set before loginSuccess runs: tap once the splash pads its 10 s
		// Runs what the workers posted to the main looper before the tap.
		ShadowLooper.idleMainLooper();
		third.findViewById(R.id.layoutId).performClick();
		detail = open(ScreenDetailActivity.class, next(third, ScreenDetailActivity.class, 1000));
		web = detail.findViewById(R.id.webViewId);
		// With a user logged in, the detail shows HTML through loadDataWithBaseURL instead of
		// loading the URL; only the tail of that HTML is compared.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.endsWith("<p style=\"color:#c04000\">多喝水</p></body></html>"));
		detail.findViewById(R.id.closeId).performClick();
		next(detail, MainActivity.class, 5000);
	}

	@Test
	public void loginChecksFieldsAndRemembersTheUser() {
		SplashActivity splash = launch();
		splash.findViewById(R.id.closeId).performClick();
		LoginActivity login = open(LoginActivity.class, next(splash, LoginActivity.class, 1000));
		View button = login.findViewById(R.id.login_button_id);
		// Empty fields are refused before any request, with one toast for each missing field.
		button.performClick();
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.login_input_student_number_id)).setText("parent1");
		button.performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// Still null because neither refused click showed the loading dialog.
		assertNull("nothing sent, so no loading dialog", ShadowDialog.getLatestDialog());

		// A wrong password closes the loading dialog with an error toast and starts no activity.
		logIn(login, "parent1", "654321", false);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).peekNextStartedActivity());
		logIn(login, "parent1", "123456", true);
		next(login, MainActivity.class, 1000);
		UserEntity stored = UserDao.getInstance().queryUserInfo(new UserEntity());
		assertEquals("parent1", stored.getUserName());
		assertNotNull(stored.getUserPassword());
		// The stored password is checked only as being different from the typed one, not for its
		// exact form.
		assertNotEquals("123456", stored.getUserPassword());
		assertTrue(autoLogin());

		// A fresh login screen built without an intent. Unchecking remember-me on it removes the
		// stored user and turns auto-login off at once, before any login.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((CheckBox) again.findViewById(R.id.login_rember_me_id)).setChecked(false);
		assertNull(UserDao.getInstance().queryUserInfo(new UserEntity()));
		assertFalse(autoLogin());

		SplashActivity relaunch = launch(); // the next launch leaves the splash by itself again
		// 12 s: with no remembered user, the splash waits out its 10 s and then goes to login.
		next(relaunch, LoginActivity.class, 12000);
	}

	@Test
	public void expiredLoginGoesBackToLogin() throws Exception {
		SplashActivity splash = launch();
		splash.findViewById(R.id.closeId).performClick();
		LoginActivity login = open(LoginActivity.class, next(splash, LoginActivity.class, 1000));
		// parent2 logs in without remember-me, so nothing is stored that could log in again later.
		logIn(login, "parent2", "654321", false);
		Intent toMain = next(login, MainActivity.class, 1000);
		// The session ends on the server (as a logout elsewhere or an expiry would end it).
		ApiUserLogoutRequest logout = ((ApiResourceManager) App.getCustomManager(ApiResourceManager.NAME))
				.getRequestResource().getLogoutRequest();
		// The token of the user who just logged in ends that session on the server before
		// MainActivity is built.
		logout.setAccessToken(BaseActivity.getUserEntity().getAccessToken());
		((IUserService) App.getCustomLogicService(UserService.NAME)).userLogout(logout);

		// MainActivity is built only after the logout, so it starts with a session that has
		// already ended.
		MainActivity main = open(MainActivity.class, toMain);
		Intent back = next(main, LoginActivity.class, 5000);
		assertEquals("登录已过期,请重新登录", ShadowToast.getTextOfLatestToast());
		// FLAG_ACTIVITY_CLEAR_TOP is tested as one bit among any other flags.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(JPushInterface.isPushStopped(main));
		assertNull(BaseActivity.getUserEntity());
		// Expiry also empties the application's list of tab pages, so index 0 is out of range.
		assertThrows(IndexOutOfBoundsException.class, () -> ((ApplicationContext) main.getApplication()).getPagerActivity(0));
	}

}
