/*
 * Routes a broadcast to one of four pager activities held by ApplicationContext and tells it to
 * create or resume. The action is matched against four string resources, which map to indexes 0 to
 * 3 in getPagerActivity. The EXTRA_INTENT boolean extra chooses create (the default) or resume.
 */
package com.zalronor.kindergarten.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.app.common.activity.BaseActivity;
import com.zalronor.kindergarten.app.common.system.ApplicationContext;

public class ViewPagerBroadCast extends BroadcastReceiver{
	private ApplicationContext applicationContext;
	
	/**
	 * Indexes passed to ApplicationContext.getPagerActivity, one for each tab action.
	 */
	public final int TAB_BABYSHOW_TAG = 0;
	
	public final int TAB_NEWEST_NOTICE_TAG = 1;
	
	public final int TAB_MESSAGE_BOARD_TAG = 2;
	
	public final int TAB_MAIL_BOX_TAG = 3;

	@Override
	public void onReceive(Context context, Intent intent) {
		applicationContext = (ApplicationContext) context.getApplicationContext();
		
		String intentAction = intent.getAction();
		
		// Defaults to true when the extra is missing, so a plain broadcast calls create.
		boolean isCreate = intent.getBooleanExtra(Intent.EXTRA_INTENT, true);
		
		if (intentAction != null) {
			BaseActivity activity = null;
			
			if (intentAction.equals(context.getResources().getString(R.string.intent_action_babyShow))) {
				activity = applicationContext.getPagerActivity(TAB_BABYSHOW_TAG);
			} else if (intentAction.equals(context.getResources().getString(R.string.intent_action_newestNotice))) {
				activity = applicationContext.getPagerActivity(TAB_NEWEST_NOTICE_TAG);
			} else if (intentAction.equals(context.getResources().getString(R.string.intent_action_messageBoard))) {
				activity = applicationContext.getPagerActivity(TAB_MESSAGE_BOARD_TAG);
			} else if (intentAction.equals(context.getResources().getString(R.string.intent_action_mailBox))) {
				activity = applicationContext.getPagerActivity(TAB_MAIL_BOX_TAG);
			} 
			
			if (isCreate) {
				activity.create();
			} else {
				activity.resume();
			}
		}
	}
}
