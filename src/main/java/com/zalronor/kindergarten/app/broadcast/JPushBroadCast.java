/*
 * Handles JPush custom-message broadcasts by parsing the extras JSON into a class-board entity and
 * acting only on message type "1". When the app is not running, it sets
 * MainActivity.isNotification and posts a notification that opens SplashActivity. When it is
 * running, it notifies with an intent to MainActivity only if tab 2 is not current or the class
 * board's home-key flag is set, and then calls resume on the main activity held by
 * ApplicationContext. notificationSet cancels earlier notifications and posts under one fixed id.
 */
package com.zalronor.kindergarten.app.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.api.entity.ApiClassBoardEntityInvalid;
import com.zalronor.kindergarten.app.ClassBoardActivity;
import com.zalronor.kindergarten.app.MainActivity;
import com.zalronor.kindergarten.app.SplashActivity;
import com.zalronor.kindergarten.app.common.system.ApplicationContext;
import com.zalronor.kindergarten.app.common.utils.ActivityManagerUtils;
import com.zalronor.kindergarten.lib.common.json.JSONBean;

public class JPushBroadCast extends BroadcastReceiver {
	private String TAG = "JPushBroadCast";
	
	/**
	 * One shared id, so each new notification takes the same slot instead of adding another.
	 */
	private int messageNotificationID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		
		boolean isRunning = ActivityManagerUtils.isAplicationRunnning(context);
		
		// 解析自定义消息的附加字段
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			// The custom fields arrive as a JSON string in the EXTRA_EXTRA extra.
			ApiClassBoardEntityInvalid entity = jsonConvert2Entity(bundle.getString(JPushInterface.EXTRA_EXTRA));

			if (entity.getMType().equals("1")) {
				// 判断当前应用程序的执行状态
				if (! isRunning) {
					MainActivity.isNotification = true;
					Intent splashIntent = new Intent(context, SplashActivity.class);
					notificationSet(context, entity, splashIntent);
				} else {
					Intent mainIntent = new Intent(context, MainActivity.class);
										
					// Here the notification is skipped when tab 2 is showing and the home-key flag
					// is off; the refresh below still runs either way.
					if (MainActivity.getCurrentTab() != 2 || ClassBoardActivity.isClickHomeKey) {
						MainActivity.isNotification = true;
						notificationSet(context, entity, mainIntent);
					}
					ApplicationContext applicationContext = (ApplicationContext) context.getApplicationContext();
					// 唤醒当前应用，并刷新
					applicationContext.getMainActivity().resume();
				}
			}
		}
	};
	
	public void notificationSet(Context context, ApiClassBoardEntityInvalid entity, Intent intent) {
		// 获取通知服务
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// make up a notification
		Notification notification = new Notification();
		// Plays the default sound and vibration, and FLAG_AUTO_CANCEL clears the notification once
		// it is tapped.
		notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.tickerText = entity.getChatTips();
		notification.icon = R.drawable.baby_show_select;
		
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		
		notification.setLatestEventInfo(context, context.getString(R.string.teacher_message_label), entity.getChatTips(), pendingIntent);
		
		// delete previous notifications 
		notificationManager.cancelAll();
        
        // 发送
		notificationManager.notify(messageNotificationID, notification);
    }
	
	/**
	 * A parse failure is swallowed, and the returned entity then has only the default values from
	 * its constructor.
	 */
	public ApiClassBoardEntityInvalid jsonConvert2Entity (String jsonStr) {
		ApiClassBoardEntityInvalid entity = new ApiClassBoardEntityInvalid();
		try {
			JSONBean jsonBean = new JSONBean(jsonStr);
			Log.d(TAG, jsonStr);
			entity.setDataEngine(jsonBean);
		} catch (Exception e) {
			// 解析失败时返回空实体
		}
		return entity;
	}
	
	// 打印Bundle中的所有键值
		private static String printBundle(Bundle bundle) {
			StringBuilder sb = new StringBuilder();
			
			for (String key : bundle.keySet()) {
				if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
					sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
				} else {
					sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
				}
			}
			return sb.toString();
		}

}
