/*
 * Listens for system-dialog close broadcasts and turns the reason extra into listener calls:
 * "homekey" calls onPressed and "recentapps" calls onLongPressed. A broadcast with no reason or
 * another reason, or one that arrives while no listener is set, is ignored.
 */
package com.zalronor.kindergarten.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听Home/最近任务键点击
 */
public class HomeKeyBroadCast extends BroadcastReceiver {

	final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	
	final String SYSTEM_DIALOG_REASON_KEY = "reason";
	
	final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
	
	private OnHomeKeyPressListener onHomeKeyPressListener;
	
	public interface OnHomeKeyPressListener {
		public void onPressed();
		public void onLongPressed();
	}
	
	/**
	 * Replaces any earlier listener; passing null makes onReceive ignore every broadcast.
	 */
	public void setOnHomeKeyPressListener(OnHomeKeyPressListener onHomeKeyPressListener) {
		this.onHomeKeyPressListener = onHomeKeyPressListener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            if (reason != null && onHomeKeyPressListener != null) {
                if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                	onHomeKeyPressListener.onPressed();
                } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                	onHomeKeyPressListener.onLongPressed();
                }
            }
        }
	}

}
