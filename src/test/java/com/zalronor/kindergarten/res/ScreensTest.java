package com.zalronor.kindergarten.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.app.BabyShowActivity;
import com.zalronor.kindergarten.app.LoginActivity;
import com.zalronor.kindergarten.app.MainActivity;
import com.zalronor.kindergarten.app.NewestNoticeActivity;
import com.zalronor.kindergarten.app.ScreenDetailActivity;
import com.zalronor.kindergarten.app.SplashActivity;
import com.zalronor.kindergarten.app.common.system.ApplicationContext;
import com.zalronor.kindergarten.app.common.utils.Pref;
import com.zalronor.kindergarten.app.container.pull.PullToRefreshListView;
import com.zalronor.kindergarten.app.container.widget.TextFontTypeView;
import com.zalronor.kindergarten.host.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Every activity of the manifest, each dialog layout, the gallery popup and each row type open. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void setUp() {
		TestHost.server();
		ReflectionHelpers.setStaticField(Pref.class, "instance", null);
	}

	@Test
	public void everyScreenOpensWithItsLayout() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.findViewById(R.id.closeId).performClick();
		Intent toLogin = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		((EditText) login.findViewById(R.id.login_input_student_number_id)).setText("parent1");
		((EditText) login.findViewById(R.id.login_input_password_id)).setText("123456");
		login.findViewById(R.id.login_button_id).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		TestHost.await("main screen", 10000, () -> shadowOf(login).peekNextStartedActivity() != null);
		Intent toMain = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		ApplicationContext app = main.getApplicationContext();
		BabyShowActivity babyShow = (BabyShowActivity) app.getPagerActivity(0);
		assertTrue(app.getPagerActivity(1) instanceof NewestNoticeActivity);
		assertNotNull(app.getPagerActivity(2).findViewById(R.id.flowTextView));
		assertNotNull(app.getPagerActivity(3).findViewById(R.id.mail_box_send_button_id));
		assertButtons(R.id.launch_tips_confirm_button_id);

		ListView photos = ((PullToRefreshListView) babyShow.findViewById(R.id.baby_show_refresh_listview_id)).getRefreshableView();
		TestHost.await("photos", 10000, () -> photos.getAdapter().getCount() > 1);
		View evenRow = photos.getAdapter().getView(0, null, photos);
		photos.getAdapter().getView(1, null, photos);
		View photo = evenRow.findViewById(R.id.babyshow_activity_item_first_img_id);
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		PopupWindow gallery = babyShow.getmPopupWindow();
		assertTrue(gallery.isShowing());
		assertNotNull(gallery.getContentView().findViewById(R.id.common_image_browse_contain_id));
		babyShow.findViewById(R.id.logout_button_id).performClick();
		assertButtons(R.id.common_dialog_title_id, R.id.common_dialog_first_button, R.id.common_dialog_second_button);

		main.findViewById(R.id.tab_newest_notice_bt_id).performClick();
		ListView news = ((PullToRefreshListView) app.getPagerActivity(1).findViewById(R.id.newest_notice_refresh_listview_id)).getRefreshableView();
		TestHost.await("news", 10000, () -> news.getAdapter().getCount() > 1);
		news.getAdapter().getView(0, null, news);
		news.getAdapter().getView(1, null, news);

		ScreenDetailActivity detail = Robolectric.buildActivity(ScreenDetailActivity.class,
				new Intent().putExtra("DETAIL", "<p>news</p>")).setup().get();
		assertNotNull(detail.findViewById(R.id.webViewId));
	}

	/** A shown dialog holds the first id, and every id there is a TextFontTypeView. */
	private static void assertButtons(int... ids) {
		Dialog dialog = ShadowDialog.getShownDialogs().stream()
				.filter(d -> d.isShowing() && d.findViewById(ids[0]) != null).findFirst().get();
		for (int id : ids)
			assertTrue(dialog.findViewById(id) instanceof TextFontTypeView);
	}
}
