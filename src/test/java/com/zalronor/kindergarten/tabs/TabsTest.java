package com.zalronor.kindergarten.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.api.entity.ApiNewestNoticeEntity;
import com.zalronor.kindergarten.app.LoginActivity;
import com.zalronor.kindergarten.app.MainActivity;
import com.zalronor.kindergarten.app.common.activity.BaseActivity;
import com.zalronor.kindergarten.app.common.activity.GalleryActivity;
import com.zalronor.kindergarten.app.container.pull.PullToRefreshListView;
import com.zalronor.kindergarten.host.TestHost;
import com.zalronor.kindergarten.misc.AppSession;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import stubserver.KindergartenServer;

/** Jobs 4-6: the main screen with its tabs, baby show and newest notices, driven as a user does. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest extends AppSession {

	private KindergartenServer server;

	@Before
	public void reset() {
		server = TestHost.server();
		server.setAndroidVersion(null);
	}

	@After
	public void settle() {
		TestHost.awaitWorkersIdle(); // no answer of this test may land in the next one
	}

	private static Activity tab(MainActivity main, String id) {
		return main.getLocalActivityManager().getActivity(id);
	}

	/** Rows of the tab's pull-to-refresh list, footer included. */
	private static int rows(Activity tab, int listId) {
		return ((PullToRefreshListView) tab.findViewById(listId)).getRefreshableView().getCount();
	}

	/** A quick horizontal finger swipe across the middle of the view. */
	private static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 5; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
	}

	/** The last dialog shown that holds the view id. */
	private static Dialog dialogWith(int viewId) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		return shown.stream().filter(d -> d.findViewById(viewId) != null).reduce((a, b) -> b).get();
	}

	private static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/** Waits for the list to hold that many rows with its footer saying that all is loaded. */
	private static void awaitAllLoaded(String what, Activity tab, int listId, int rows) {
		String allLoaded = tab.getString(R.string.pull_to_refresh_footer_no_data_label);
		TestHost.await(what, 5000, () -> rows(tab, listId) == rows
				&& allLoaded.equals(text(tab.findViewById(listId), R.id.pull_refresh_footer_text_id)));
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** A slow vertical finger drag at x = 50 that stops before the finger lifts (no fling). */
	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 50, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags the list up until its last row (the footer) shows. */
	private static void scrollToEnd(ListView list) {
		for (int i = 0; i < 10 && list.getLastVisiblePosition() < list.getCount() - 1; i++)
			drag(list, list.getHeight() - 10, 10);
	}

	/** Clicks a tab button: its page shows and the button turns to its selected look. */
	private static void clickTab(MainActivity main, int buttonId, int page, int selectedDrawable) {
		View button = main.findViewById(buttonId);
		button.performClick();
		assertEquals(page, ((ViewPager) main.findViewById(R.id.main_content_viewpager_id)).getCurrentItem());
		assertEquals(selectedDrawable, shadowOf(button.getBackground()).getCreatedFromResId());
	}

	@Test
	public void mainShowsBabyShowSwitchesTabsAndOffersNewerVersion() {
		MainActivity main = login("parent1", "123456");
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_content_viewpager_id);
		assertEquals(0, pager.getCurrentItem());
		Activity babyShow = tab(main, "babyShow");
		TestHost.await("baby show photos", 5000, () -> rows(babyShow, R.id.baby_show_refresh_listview_id) > 1);

		clickTab(main, R.id.tab_newest_notice_bt_id, 1, R.drawable.newest_notice_select);
		Activity news = tab(main, "newestNotice");
		TestHost.await("notices (create)", 5000, () -> rows(news, R.id.newest_notice_refresh_listview_id) > 1);

		swipe(pager, pager.getWidth() - 10, 10);
		assertEquals(2, pager.getCurrentItem());
		TextView classText = (TextView) tab(main, "classBoard").findViewById(R.id.classContent);
		TestHost.await("class board (create)", 5000, () -> classText.getText().length() > 0);
		clickTab(main, R.id.tab_mail_box_bt_id, 3, R.drawable.mail_box_select);
		clickTab(main, R.id.tab_babyshow_bt_id, 0, R.drawable.baby_show_select);

		TestHost.await("update dialog", 5000, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(update.isShowing());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(server.getAddress() + "/king2/upload/kindergarten.apk", download.getDataString());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(main).isTaskMovedToBack());
	}

	@Test
	public void mainScreenKeepsWorkingWhenTheDeviceIsRotated() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				loginIntent("parent1", "123456")).setup();
		Configuration land = new Configuration(app.getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		app.onConfigurationChanged(land);
		main.configurationChange(land);
		clickTab(main.get(), R.id.tab_newest_notice_bt_id, 1, R.drawable.newest_notice_select);
		Activity news = tab(main.get(), "newestNotice");
		TestHost.await("notices after the rotation", 5000, () -> rows(news, R.id.newest_notice_refresh_listview_id) > 1);
	}

	@Test
	public void equalVersionShowsNoUpdateDialog() {
		server.setAndroidVersion(1);
		login("parent1", "123456");
		TestHost.awaitWorkersIdle(); // the version answer has come
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void babyShowPagesRefreshesOpensGallerySavesAndLogsOut() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		MainActivity main = login("parent1", "123456");
		Dialog launchTips = dialogWith(R.id.launch_tips_confirm_button_id);
		assertTrue(launchTips.isShowing());
		launchTips.findViewById(R.id.launch_tips_confirm_button_id).performClick();
		assertFalse(launchTips.isShowing());

		Activity babyShow = tab(main, "babyShow");
		ListView grid = ((PullToRefreshListView) babyShow.findViewById(R.id.baby_show_refresh_listview_id)).getRefreshableView();
		TestHost.await("page 1: 12 photos in 4 rows", 5000, () -> rows(babyShow, R.id.baby_show_refresh_listview_id) == 5);
		scrollToEnd(grid);
		awaitAllLoaded("page 2: 14 photos in 5 rows", babyShow, R.id.baby_show_refresh_listview_id, 6);
		assertEquals(babyShow.getString(R.string.all_data_label), ShadowToast.getTextOfLatestToast());

		grid.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		drag(babyShow.findViewById(R.id.baby_show_refresh_listview_id), 20, 300);
		TestHost.await("refreshed page 1", 5000, () -> rows(babyShow, R.id.baby_show_refresh_listview_id) == 5);

		tap(grid.getChildAt(1).findViewById(R.id.babyshow_activity_item_second_img_id)); // 5th photo: row 2, 2nd
		View gallery = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("生日会 5", text(gallery, R.id.common_image_date_id));
		assertTrue(((GalleryActivity) babyShow).getImgUrl().endsWith("upload/photo2.png"));
		TestHost.await("full image", 5000, () -> ((ImageView) gallery.findViewById(R.id.common_image_browse_contain_id)).getDrawable() != null);
		gallery.findViewById(R.id.common_download_img_id).performClick();
		TestHost.await("saved", 5000, () -> ShadowToast.showedToast("图片保存成功!"));
		assertTrue(shadowOf(babyShow.getContentResolver()).getInsertStatements().stream().anyMatch(insert -> insert.getUri()
				.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && insert.getContentValues()
				.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches("IMG-\\d+"))); // the splash stores IMG-KQ

		View panel = babyShow.findViewById(R.id.logout_window_id);
		babyShow.findViewById(R.id.logout_popup_up_indicate_id).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		babyShow.findViewById(R.id.logout_popup_down_indicate_id).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		babyShow.findViewById(R.id.logout_popup_up_indicate_id).performClick();
		String token = BaseActivity.getUserEntity().getAccessToken();
		babyShow.findViewById(R.id.logout_button_id).performClick();
		dialogWith(R.id.common_dialog_first_button).findViewById(R.id.common_dialog_first_button).performClick();
		assertEquals(LoginActivity.class.getName(), TestHost.nextStarted(main, 5000).getComponent().getClassName());
		String answer = new String(new URL(server.getAddress() + "/king2/index.php?g=Api&m=Index&a=get_gellary_list&accesstoken="
				+ token).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(answer, answer.contains("\"Return\":1"));
	}

	@Test
	public void noticesExpandFoldFailPageAndRefresh() {
		MainActivity main = login("parent1", "123456");
		main.findViewById(R.id.tab_newest_notice_bt_id).performClick();
		Activity news = tab(main, "newestNotice");
		ListView list = ((PullToRefreshListView) news.findViewById(R.id.newest_notice_refresh_listview_id)).getRefreshableView();
		TestHost.await("page 1: 10 notices", 5000, () -> rows(news, R.id.newest_notice_refresh_listview_id) == 11);
		assertEquals("春季运动会通知", text(list.getChildAt(0), R.id.newest_notice_group_item_title_id));

		tap(list.getChildAt(0).findViewById(R.id.newest_notice_group_item_framlayout_id));
		View loading = list.getChildAt(0).findViewById(R.id.newest_notice_child_item_loadingLayout_id);
		for (int task = 0; task < 100 && loading.getVisibility() != View.VISIBLE; task++)
			shadowOf(Looper.getMainLooper()).runOneTask(); // the request waits for the row's animation
		assertEquals(View.VISIBLE, loading.getVisibility());
		View child = list.getChildAt(0).findViewById(R.id.newest_notice_child_item_linearLayout_id);
		TestHost.await("detail expanded", 5000, () -> child.getVisibility() == View.VISIBLE);
		assertEquals("本周五上午九点在操场举行春季运动会。\n请家长为孩子准备运动鞋和水杯。", text(child, R.id.newest_notice_child_item_content_id));
		assertEquals("2015-04-20", text(child, R.id.newest_notice_child_item_date_id));
		assertEquals(2, ((ViewGroup) child.findViewById(R.id.newest_notice_child_item_img_id)).getChildCount());
		child.performClick();
		assertEquals(View.GONE, child.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();

		((ApiNewestNoticeEntity) list.getAdapter().getItem(1)).setId("999"); // gone from the server since the list came
		tap(list.getChildAt(1).findViewById(R.id.newest_notice_group_item_framlayout_id));
		View failed = list.getChildAt(1).findViewById(R.id.newest_notice_child_item_linearLayout_id);
		TestHost.await("no detail", 5000, () -> failed.getVisibility() == View.VISIBLE);
		assertEquals(news.getString(R.string.news_detail_no_data_label), text(failed, R.id.newest_notice_child_item_content_id));
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.newest_notice_child_item_linearLayout_id).getVisibility());

		scrollToEnd(list);
		awaitAllLoaded("page 2: 12 notices", news, R.id.newest_notice_refresh_listview_id, 13);
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		drag(news.findViewById(R.id.newest_notice_refresh_listview_id), 20, 300);
		TestHost.await("refreshed page 1", 5000, () -> rows(news, R.id.newest_notice_refresh_listview_id) == 11);
	}
}
