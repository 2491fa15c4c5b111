/*
 * Sends JPush custom-message broadcasts to the app and checks the teacher-message notification it
 * posts in three states: no user logged in, logged in on another tab, and on the class board
 * before and after a home-key press. push builds and sends the broadcast, drains the main looper
 * and returns notification 1, or null if none was posted. opens names the activity that the
 * notification's content intent starts.
 */
package com.zalronor.kindergarten.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.app.MainActivity;
import com.zalronor.kindergarten.app.SplashActivity;
import com.zalronor.kindergarten.host.TestHost;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeacherMessageTest extends AppSession {

	private Notification push(String tips) {
		// The category is the app's package, and the extra is a JSON object with mType "1" and the
		// tips as chatTips. The tips are inserted without escaping, so they must contain no
		// quotes.
		Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"mType\":\"1\",\"chatTips\":\"" + tips + "\"}");
		app.sendBroadcast(message);
		ShadowLooper.idleMainLooper();
		// Reads the notification with id 1; a message that posts nothing leaves it null.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	private static String opens(Notification n) {
		// The target class comes from the saved intent behind the content intent, read through its
		// shadow.
		return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
	}

	private static void awaitNoDataTip() {
		TestHost.await("class board fetched", WAIT, () -> ShadowToast.showedToast("暂无数据"));
		// Reset so that the next wait needs a new tip.
		ShadowToast.reset();
	}

	@Test
	public void messageWhileAppIsClosedOpensSplash() {
		// No login happens in this test, so the app counts as closed.
		Notification n = push("明天带水彩笔");
		assertEquals("老师消息", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("明天带水彩笔", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// With the app closed, tapping the notification starts from the splash.
		assertEquals(SplashActivity.class.getName(), opens(n));
	}

	@Test
	public void messageOnAnotherTabNotifiesAndFetchesClassBoardAgain() {
		MainActivity main = login("parent2", "654321");
		main.findViewById(R.id.tab_message_board_bt_id).performClick();
		awaitNoDataTip();
		main.findViewById(R.id.tab_babyshow_bt_id).performClick();
		Notification n = push("下午三点接孩子");
		assertEquals("下午三点接孩子", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(MainActivity.class.getName(), opens(n));
		// A second no-data tip shows the class board was fetched again on the message, even though
		// another tab is showing.
		awaitNoDataTip();
	}

	@Test
	public void messageOnClassBoardNotifiesOnlyAfterHomeKey() {
		MainActivity main = login("parent2", "654321");
		main.findViewById(R.id.tab_message_board_bt_id).performClick();
		awaitNoDataTip();
		// On the class board itself the message posts no notification, but the board is still
		// fetched again.
		assertNull(push("第一条"));
		awaitNoDataTip();
		// The home key reaches the app as a close-system-dialogs broadcast with reason homekey.
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		// After the home key, the same kind of message notifies again and opens MainActivity.
		assertEquals(MainActivity.class.getName(), opens(push("第二条")));
	}
}
