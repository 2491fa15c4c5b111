/*
 * Stand-in for the JPush Android SDK's JPushInterface (the push service's SDK is not served here).
 * It holds only the members the app calls. The stopped flag, alias and tags are kept in memory,
 * callbacks answer success (0), and clearAllNotifications cancels the app's notifications.
 * Messages arrive as the real service delivers them: the broadcast ACTION_MESSAGE_RECEIVED with
 * the JSON extra under EXTRA_EXTRA, sent by whoever plays the push service (a test or a run).
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

	private static volatile boolean stopped;
	private static volatile String alias;
	private static volatile Set<String> tags = Collections.emptySet();

	public static void init(Context context) {
		stopped = false;
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	public static void clearAllNotifications(Context context) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
		setAliasAndTags(context, alias, tags, null);
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		JPushInterface.tags = new HashSet<String>(tags);
		if (callback != null)
			callback.gotResult(0, alias, tags);
	}

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		setAliasAndTags(context, alias, tags, callback);
	}
}
