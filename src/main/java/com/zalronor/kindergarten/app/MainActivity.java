/*
 * Hosts four child activities as pages of a ViewPager, each started through the
 * LocalActivityManager and shown by its decor view. Selecting a page, by swiping or by tapping a
 * tab icon, records the static current tab, redraws the icons and broadcasts a refresh intent
 * whose flag is true only the first time that tab is shown. On creation it also asks the user
 * service for the latest Android version and offers a browser download when the installed
 * versionCode is lower. A Home-key receiver is registered in onResume and removed in onDestroy,
 * and a static flag lets a notification open the message board tab.
 */
package com.zalronor.kindergarten.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.api.entity.ApiError;
import com.zalronor.kindergarten.api.request.ApiCheckVersionRequest;
import com.zalronor.kindergarten.api.resource.Api;
import com.zalronor.kindergarten.api.response.ApiCheckVersionResponse;
import com.zalronor.kindergarten.app.broadcast.HomeKeyBroadCast;
import com.zalronor.kindergarten.app.common.activity.BaseActivityImpl;
import com.zalronor.kindergarten.app.common.utils.KeyBordUtils;
import com.zalronor.kindergarten.app.service.IUserService;
import com.zalronor.kindergarten.app.service.impl.UserService;
import com.zalronor.kindergarten.lib.common.async.AsyncMission;
import com.zalronor.kindergarten.lib.common.async.Mission;
import com.zalronor.kindergarten.lib.common.async.MissionResult;
import com.zalronor.kindergarten.lib.common.system.App;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MainActivity: 将显示幼儿园所有Activity
 */
public class MainActivity extends BaseActivityImpl implements View.OnClickListener{

	/**
	 * Tab constants 0 to 3 double as page positions and as indices into every per-tab array below,
	 * so the order of pages added in initViewPager must match them.
	 */
	public final int TAB_BABYSHOW_TAG = 0;
	public final int TAB_NEWEST_NOTICE_TAG = 1;
	public final int TAB_MESSAGE_BOARD_TAG = 2;
	public final int TAB_MAIL_BOX_TAG = 3;
	
	/**
	 * Static so other classes can read the selected tab through getCurrentTab without a reference
	 * to this activity.
	 */
	private static int currentTab = 0;
	/**
	 * Set elsewhere before this activity resumes; onResume consumes it once and resets it.
	 */
	public static boolean isNotification = false;
	
	private ViewPager mViewPager;
	
	private ImageView[] tabBts = new ImageView[4];
	
	private int[] selecetDrawableId = {R.drawable.baby_show_select, R.drawable.newest_notice_select, R.drawable.message_board_select, R.drawable.mail_box_select};
	private int[] unSelecetDrawableId = {R.drawable.baby_show_unselect, R.drawable.newest_notice_unselect, R.drawable.message_board_unselect, R.drawable.mail_box_unselect};

	//默认界面不刷新
	private boolean[] isRecyclePager = {true, true, true, true};
	private String[] intentAction = new String[4];
	
	public static int getCurrentTab(){
		return currentTab;
	}
	
	private ApiCheckVersionRequest checkVersionRequest;
	private IUserService iUserService;
	/**
	 * Kept as a field so onSuccess can read the reply produced in onStarted on the background
	 * side.
	 */
	private ApiCheckVersionResponse response;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//极光推送初始化
		JPushInterface.init(this);
		
		this.getApplicationContext().registMainActivity(this);
		
		setContentView(R.layout.main_viewpager_activity_layout);

		initBroadCast();
		initResource();
		initTabButton();
		initViewPager();
		
		/**
		 * 版本升级
		 */
		checkVersionRequest = this.getApiRequestScheduler().getVersionRequest();
		iUserService = (IUserService) App.getCustomLogicService(UserService.NAME);
		// The version check runs once per creation of this activity, after the request and service
		// are set.
		checkVersion();
	}
	
	
	
	
	/**
	 * 检测版本
	 */
	private void checkVersion(){
		AsyncMission checkVersion = new AsyncMission();
		checkVersion.setMission(new Mission<Object>() {

			@Override
			public boolean onStarted(MissionResult<Object> missionResult)
					throws Exception {

				response = iUserService.checkVersion(checkVersionRequest);

				boolean success = false;
				// 判断返回状态是否正常
				if (response.isRequestStatus()) {
					success = true;
				} else {
					// Whatever the status code, the error ends up as the reply's error detail,
					// since the unconditional assignment follows the AUTH_INVALID branch.
					missionResult.setError(null);
					if (response.getReturnStatus() == ApiError.ErrorCode.AUTH_INVALID) {
						missionResult.setError(response.getErrorDetail());
					}
					missionResult.setError(response.getErrorDetail());
				}
				return success;
			}

			@Override
			public void onSuccess(MissionResult<Object> missionResult) {
				// 获取版本成功
				if (response != null) {
					String jsonStr = response.getResultStr();
					try {
						JSONObject json = new JSONObject(jsonStr)
								.getJSONObject("Data");
						// Example: installed versionCode 5 and version_for_android 6 opens the
						// update dialog; 6 or higher installed does nothing.
						int version = json.getInt("version_for_android");
						// The download link is the service address plus "/king2/" plus the
						// relative path from the reply.
						String url = Api.SERVICE_ADDRESS + "/king2/"+json.getString("app_path_for_android");
						if (getVersionCode() < version) {
							loadApp(url);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFaild(MissionResult<Object> missionResult) {
				System.out.println("版本获取失败。。。。");
			}

			@Override
			public void onException(MissionResult<Object> missionResult) {
				System.out.println("版本获取异常。。。。");
			}
		});
		this.getAsyncExecuteProxy().executeJsonMission(checkVersion);
	}
	
	/**
	 * 获取当前版本
	 */
	private int getVersionCode(){
		//版本号
		PackageManager packageManager = this.getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = null;
		try {
			// Flag 0 requests basic package info, which includes versionCode for this app's own
			// package.
			packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packInfo.versionCode;
	}
	
	/**
	 * Opens the URL with ACTION_VIEW, leaving the download to whatever app handles the link; a
	 * failure to start it only shows a toast.
	 */
	private void loadApp(final String url){
		new AlertDialog.Builder(this).setTitle("版本更新")
		.setMessage("发现一个新版本，立即去更新吧！")
		.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				try{
				startActivity(intent);
				Toast.makeText(MainActivity.this, "正在更新。。。", Toast.LENGTH_LONG).show();
				}catch(Exception e){
					Toast.makeText(MainActivity.this, "更新失败。。。", Toast.LENGTH_LONG).show();
				}
			}
		})
		.setNegativeButton("不了，谢谢", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).create().show();
	}
	
	
	
	private HomeKeyBroadCast homeKeyBroadCast;
	
	/**
	 * 初始化广播，监听Home健
	 */
	private void initBroadCast() {
		homeKeyBroadCast = new HomeKeyBroadCast();
		homeKeyBroadCast.setOnHomeKeyPressListener(new HomeKeyBroadCast.OnHomeKeyPressListener() {
			
			@Override
			public void onPressed() {
				// A Home press is recorded in a static flag of ClassBoardActivity, which onResume
				// clears again.
				ClassBoardActivity.isClickHomeKey = true;
			}
			
			@Override
			public void onLongPressed() {
			}
		});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		ClassBoardActivity.isClickHomeKey = false;
		// The receiver listens for ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends when the
		// Home key is pressed.
		registHomeKeyBroadCast();
		
		//极光推送状态恢复
		this.resumeJpushService();
		
		//判断是否是通知进来的
		if(isNotification){
			// Selecting the page fires onPageSelected, which updates the icons and broadcasts for
			// the message board tab.
			mViewPager.setCurrentItem(TAB_MESSAGE_BOARD_TAG);
			isNotification = false;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegistHomeKeyBroadCast();
	} 
	
	/**
	 * 注册广播，监听Home健
	 */
	public void registHomeKeyBroadCast() {
		this.registerReceiver(homeKeyBroadCast, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
	
	/**
	 * 注销广播，监听Home健
	 */
	public void unRegistHomeKeyBroadCast() {
		this.unregisterReceiver(homeKeyBroadCast);
	}
	
	@Override
	public void resume() {
		// Re-sends the message board refresh with its current flag, which is false once that tab
		// has been shown.
		sendBroadCastIntent(intentAction[TAB_MESSAGE_BOARD_TAG], isRecyclePager[TAB_MESSAGE_BOARD_TAG]);
	}
	
	/**
	 * 初始化各页面的广播Action
	 */
	private void initResource(){
		// Actions are read from resources and indexed by tab, so setCurrentActivity can look one
		// up by position.
		intentAction[TAB_BABYSHOW_TAG] = this.getResources().getString(R.string.intent_action_babyShow);
		intentAction[TAB_NEWEST_NOTICE_TAG] = this.getResources().getString(R.string.intent_action_newestNotice);
		intentAction[TAB_MESSAGE_BOARD_TAG] = this.getResources().getString(R.string.intent_action_messageBoard);
		intentAction[TAB_MAIL_BOX_TAG] = this.getResources().getString(R.string.intent_action_mailBox);
	}
	
	/**
	 * 初始化Button
	 */
	private void initTabButton(){
		tabBts[TAB_BABYSHOW_TAG] = (ImageView)this.findViewById(R.id.tab_babyshow_bt_id);
		tabBts[TAB_NEWEST_NOTICE_TAG] = (ImageView)this.findViewById(R.id.tab_newest_notice_bt_id);
		tabBts[TAB_MESSAGE_BOARD_TAG] = (ImageView)this.findViewById(R.id.tab_message_board_bt_id);
		tabBts[TAB_MAIL_BOX_TAG] = (ImageView)this.findViewById(R.id.tab_mail_box_bt_id);
	}
	
	private void initViewPager() {
		mViewPager = (ViewPager) this.findViewById(R.id.main_content_viewpager_id);  
		List<View> mViews = new ArrayList<View>();
		
		//“宝宝秀”
		Intent babyShowIntent = new Intent(this, BabyShowActivity.class);
		mViews.add(getActivityView("babyShow", babyShowIntent));
		
		//“负责人”
		Intent newestNoticeIntent = new Intent(this, NewestNoticeActivity.class);
		mViews.add(getActivityView("newestNotice", newestNoticeIntent));
		
		//“留言板”
		Intent classBoardIntent = new Intent(this, ClassBoardActivity.class);
		mViews.add(getActivityView("classBoard", classBoardIntent));
		
		//“邮箱”
		Intent mailBoxIntent = new Intent(this, MailBoxActivity.class);
		mViews.add(getActivityView("mailBox", mailBoxIntent));
		
		TabPagerAdapter tabViews = new TabPagerAdapter(mViews);
		mViewPager.setAdapter(tabViews);
		// Keeps one page on each side of the current one attached to the pager.
		mViewPager.setOffscreenPageLimit(1);//缓存相邻页面
		// Called directly because the listener is attached afterwards and no page-change event
		// fires for the initial page; this also attaches the tab click listeners.
		setCurrentActivity(TAB_BABYSHOW_TAG);
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				//关闭输入栏
				KeyBordUtils.closeBoard(MainActivity.this, mViewPager);
				// Fires only when the selected position changes, so tapping the icon of the
				// current tab sends no new broadcast.
				setCurrentActivity(index);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}
	
	/**
	 * Serves pre-built views: each page object is the view itself, so isViewFromObject is an
	 * identity check and add/remove reuse the same view instances.
	 */
	public class TabPagerAdapter extends PagerAdapter{

		private List<View> mViews;
		
		public TabPagerAdapter(List<View> mViews) {
			this.mViews = mViews;
		}
		
		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		/**
		 * 删除底部页面
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mViews.get(position));
		}
		
		/**
		 * 返回当前页面
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View currentView = mViews.get(position);
			container.addView(currentView);
			return currentView;
		}
	}
	
	/**
	 * 发送用于刷新的通知
	 * 
	 * @param intentAction
	 * @param isCreate (如果为TRUE，不刷新界面；反之）
	 */
	public void sendBroadCastIntent(String intentAction, boolean isCreate) {
		Intent sendIntent = new Intent(intentAction);
		// The boolean travels under Intent.EXTRA_INTENT, and receivers must match both the action
		// and the category from resources.
		sendIntent.putExtra(Intent.EXTRA_INTENT, isCreate);
		sendIntent.addCategory(this.getResources().getString(R.string.intent_category));
		this.sendBroadcast(sendIntent);
	}
	
	/**
	 * 获取Activity的View对象
	 * 
	 * @param id
	 * @param intent
	 * @return View对象
	 */
	public View getActivityView(String id, Intent intent) {
		// Each id names its own child activity in the manager; the returned decor view is what the
		// pager displays.
		return this.getLocalActivityManager().startActivity(id, intent).getDecorView();
	}
	
	/**
	 * 用于切换TAB时的样式显示 
	 * 
	 * @param aTab
	 */
	public void switchTab(int aTab) {
		for (int i = 0; i < tabBts.length; i++) {
			if(i == aTab)
				tabBts[i].setBackgroundResource(selecetDrawableId[i]);
			else
				tabBts[i].setBackgroundResource(unSelecetDrawableId[i]);
			// Click listeners are attached here rather than in initTabButton, so tab icons respond
			// only after the first switchTab call.
			tabBts[i].setOnClickListener(this);
		}
	}
	
	/**
	 * 设置当前启动的Activity
	 * 
	 * @param aTab
	 */
	public void setCurrentActivity(int aTab) {
		currentTab = aTab;
		// Resets the inherited exitTimes counter whenever the tab changes.
		exitTimes = 0;
		switchTab(aTab);
		sendBroadCastIntent(intentAction[aTab], isRecyclePager[aTab]);
		// After the first selection the flag stays false, so later visits to the same tab send
		// false.
		if(isRecyclePager[aTab]){
			isRecyclePager[aTab] = false;
		}
	}
	
	@Override
	public void onClick(View v) {
		
		//关闭输入栏
		KeyBordUtils.closeBoard(MainActivity.this, v);
		
		// Only changes the pager position; the icon and broadcast updates come from
		// onPageSelected.
		switch (v.getId()) {
			case R.id.tab_babyshow_bt_id:
				mViewPager.setCurrentItem(TAB_BABYSHOW_TAG);
				break;
			case R.id.tab_newest_notice_bt_id:
				mViewPager.setCurrentItem(TAB_NEWEST_NOTICE_TAG);
				break;
			case R.id.tab_message_board_bt_id:
				mViewPager.setCurrentItem(TAB_MESSAGE_BOARD_TAG);
				break;
			case R.id.tab_mail_box_bt_id:
				mViewPager.setCurrentItem(TAB_MAIL_BOX_TAG);
				break;
		}
	}
	
}
