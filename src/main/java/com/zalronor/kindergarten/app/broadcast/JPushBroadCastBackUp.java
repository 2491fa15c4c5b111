/*
 * Handles JPush broadcasts. Only custom-message broadcasts are acted on: the JSON extra is parsed
 * into a message entity and stored as a teacher chat line under today's date. Then either a
 * notification is posted or the open main screen is refreshed. Whether the app is running decides
 * two things: whether storage goes through the DAO singletons or a directly opened "common.db",
 * and whether a notification opens the splash screen or the main screen. Notification ids come
 * from a counter held by the receiver instance.
 */
package com.zalronor.kindergarten.app.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.api.entity.ApiMessageBoardEntityInvalid;
import com.zalronor.kindergarten.app.MainActivity;
import com.zalronor.kindergarten.app.SplashActivity;
import com.zalronor.kindergarten.app.common.system.ApplicationContext;
import com.zalronor.kindergarten.app.common.utils.ActivityManagerUtils;
import com.zalronor.kindergarten.app.common.utils.TimeUtils;
import com.zalronor.kindergarten.app.dao.ChatContentDao;
import com.zalronor.kindergarten.app.dao.ChatDateDao;
import com.zalronor.kindergarten.app.entity.ChatContentEntity;
import com.zalronor.kindergarten.app.entity.ChatDateEntity;
import com.zalronor.kindergarten.lib.common.json.JSONBean;

/**
 * 自定义消息广播类
 */
public class JPushBroadCastBackUp extends BroadcastReceiver {

    /**
     * 打印所有的 intent extra 数据
     */
    private static String printBundle(Bundle bundle) {
        // The notification id is read with getInt; every other key is read with getString, which
        // yields null when the value is not a string.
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

    private String TAG = "JPushBroadCast";
    private int messageNotificationID = 1;// 信息通知id
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Captured once, before any handling, because this one value picks both the storage path
        // and the notification target.
        boolean isRunning = ActivityManagerUtils.isAplicationRunnning(context);
        Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        // Other actions are only logged by the line above.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // Null when the extra is missing or unparsable; such a message is dropped.
            ApiMessageBoardEntityInvalid entity = jsonConvert2Entity(bundle.getString(JPushInterface.EXTRA_EXTRA));
            if (entity == null) {
                return;
            }
            if (!isRunning) {// 如果应用未启动，则跳入启动页
                insertChatData(context, entity, false);
                Intent splashIntent = new Intent(context, SplashActivity.class);
                notificationSet(context, entity, splashIntent);
            } else {// 如果应用已启动
                insertChatData(context, entity, true);
                Intent mainIntent = new Intent(context, MainActivity.class);
                // On any tab other than 2, the static isNotification flag is set and a
                // notification is posted. On tab 2 no notification is shown, and the activity held
                // by the application context gets resume() called directly.
                if (MainActivity.getCurrentTab() != 2) {// 如果当前停留的页面不是 信息，则跳入信息页
                    MainActivity.isNotification = true;
                    notificationSet(context, entity, mainIntent);
                } else {//如果当前停留的页面为信息，刷新一下接口
                    ApplicationContext applicationContext = ((ApplicationContext) context.getApplicationContext());
                    applicationContext.getMainActivity().resume();
                }
            }
        }
    }

    /**
     * 插入聊天数据
     *
     * @param context    应用上下文
     */
    public void insertChatData(Context context, ApiMessageBoardEntityInvalid entity, boolean isRunning) {
        // The formatted day string is the key that ties a content row to its date row. It is
        // written to both rows and used in the duplicate check below.
        String date = TimeUtils.getTime("yyyy\u5e74MM\u6708dd\u65e5");
        ChatDateEntity dateEntity = new ChatDateEntity();
        dateEntity.setChatDate(date);
        ChatContentEntity contentEntity = new ChatContentEntity();
        contentEntity.setChatContent(entity.getChatTips());
        contentEntity.setChatDate(date);
        contentEntity.setChatPerson(ChatContentEntity.TEACHER);
        // A 12-hour clock time with an AM/PM marker, for example "3:05 PM".
        contentEntity.setChatTime(TimeUtils.getTime("h:mm aa"));
        if (isRunning) {
            ChatDateDao.getInstance().insertChatDate(dateEntity);
            ChatContentDao.getInstance().insertChatContent(contentEntity);
        } else {// 应用未启动的情况下另开数据连接
            SQLiteDatabase db = context.openOrCreateDatabase("common.db", Context.MODE_PRIVATE, null);
            // A date row is inserted only when no row has this chatDate yet. A second message on
            // the same day finds a count of 1 and adds just the content row.
            if (DatabaseUtils.queryNumEntries(db, dateEntity.relationTable(), "chatDate = ?", new String[]{date}) == 0) {
                ContentValues dateValues = new ContentValues();
                dateValues.put("chatDate", date);
                db.insert(dateEntity.relationTable(), null, dateValues);
            }
            // These column names are written by hand and must match the columns of the content
            // entity's table.
            ContentValues contentValues = new ContentValues();
            contentValues.put("chatContent", contentEntity.getChatContent());
            contentValues.put("chatDate", date);
            contentValues.put("chatPerson", ChatContentEntity.TEACHER);
            contentValues.put("chatTime", contentEntity.getChatTime());
            db.insert(contentEntity.relationTable(), null, contentValues);
            // Closed only after both inserts, since each one uses this connection.
            db.close();
        }
    }

    /**
     * 通知设置
     *
     * @param context   上下文
     * @param entity 内容实体
     */
    public void notificationSet(Context context, ApiMessageBoardEntityInvalid entity, Intent intent) {
        // 通知内容
        String msg = entity.getChatTips();
        // 获取消息管理器
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 声明消息
        Notification note = new Notification();
        // 声音，震动
        note.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        // Assignment replaces any earlier flags rather than adding to them.
        note.flags = Notification.FLAG_AUTO_CANCEL;//表示用户点击该通知后，该通知会自动消除
        // 滚动提示信息
        note.tickerText = msg;
        // 设置状态栏（消息栏）显示图标
        note.icon = R.drawable.baby_show_select;
        // Request code 0 with no flags. Intents for the same activity compare equal, so the same
        // PendingIntent is reused on every call.
        PendingIntent pt = PendingIntent.getActivity(context, 0, intent, 0);
        // 设置跳转信息
        note.setLatestEventInfo(context, context.getString(R.string.teacher_message_label), msg, pt);
        // 发出通知（通过 notify_id来管理通知）
        mNotificationManager.notify(++messageNotificationID, note);
    }

    /**
     * json 转 bean
     * @param jStr Json 字符串
     * @return 消息对象
     */
    public ApiMessageBoardEntityInvalid jsonConvert2Entity(String jStr) {
        // A failed parse returns null.
        ApiMessageBoardEntityInvalid entity = new ApiMessageBoardEntityInvalid();
        // Any exception from building the JSONBean or mapping it into the entity returns null.
        // onReceive treats null as a message to drop.
        try {
            JSONBean jsonBean = new JSONBean(jStr);
            // Logged only after the constructor has accepted the string.
            Log.d(TAG, jStr);
            entity.setDataEngine(jsonBean);
        } catch (Exception e) {
            entity = null;
        }
        return entity;
    }
}
