/*
 * Drives one scripted run of the app: it starts the stub server, builds the splash activity, then
 * takes the intent the current screen started and builds that activity in turn. Each hop goes
 * through open, which resolves the intent's component class by name and runs the activity through
 * setup, so screen always holds the latest activity. The run ends once the baby-show list holds
 * more rows than footers.
 */
package com.zalronor.kindergarten.host;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.app.MainActivity;
import com.zalronor.kindergarten.app.SplashActivity;
import com.zalronor.kindergarten.app.container.pull.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: the stub server, then the app in Robolectric from its launcher activity.
 * This class plays the host (the phone and its user) and no more: it opens the activity the app
 * asks for, types the login of a user from stubs/server/data/users.txt, and prints each screen.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		// Calling server() first starts the stub and sets the kindergarten.server property before
		// the splash can make any request.
		System.out.println("stub server: " + TestHost.server().getAddress());
		Activity screen = open(new Intent(Intent.ACTION_MAIN).setClass(
				org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class));

		// The splash waits its 10 s, then asks for the login screen.
		screen = open(TestHost.nextStarted(screen, 20000));
		((EditText) screen.findViewById(R.id.login_input_student_number_id)).setText("parent1");
		((EditText) screen.findViewById(R.id.login_input_password_id)).setText("123456");
		// The click only sends the login; the nextStarted call below is what waits for
		// MainActivity to be started.
		screen.findViewById(R.id.login_button_id).performClick();
		System.out.println("  logging in as parent1");

		final MainActivity main = (MainActivity) open(TestHost.nextStarted(screen, 20000));
		// The baby-show tab is a child activity of MainActivity, looked up by its id in the local
		// activity manager.
		final ListView grid = ((PullToRefreshListView) main.getLocalActivityManager().getActivity("babyShow")
				.findViewById(R.id.baby_show_refresh_listview_id)).getRefreshableView();
		// Footer views count in the adapter, so the list is loaded only once the count exceeds
		// them; for example, 1 footer and a count of 3 means 2 rows of photos.
		TestHost.await("the baby show photos", 20000, () -> grid.getAdapter().getCount() > grid.getFooterViewsCount());
		System.out.println("  baby show tab: " + (grid.getAdapter().getCount() - grid.getFooterViewsCount())
				+ " rows of photos from the stub server");
		System.out.println("ends on: " + main.getClass().getSimpleName());
	}

	private static Activity open(Intent intent) {
		// setup runs create, start, postCreate, resume and visible, so the returned activity's
		// views can be found at once.
		Activity activity = Robolectric.buildActivity(loadClass(intent.getComponent().getClassName()), intent)
				.setup().get();
		System.out.println("screen: " + activity.getClass().getSimpleName());
		return activity;
	}

	@SuppressWarnings("unchecked")
	private static Class<Activity> loadClass(String name) {
		try {
			return (Class<Activity>) Class.forName(name);
		} catch (ClassNotFoundException e) {
			// A missing class is wrapped in an unchecked exception so that the run fails at once.
			throw new IllegalStateException(e);
		}
	}
}
