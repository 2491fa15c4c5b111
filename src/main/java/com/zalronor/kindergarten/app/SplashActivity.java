/*
 * Initializes the app's subsystems and local tables, then shows a splash screen while it decides
 * where to go next. The splash shows either a stored promotional screen, picked by a saved index,
 * or the default background. If auto-login is on and a local user is stored, it logs in and opens
 * the main page once at least ten seconds have passed; otherwise it waits ten seconds and opens
 * the login page. Meanwhile it fetches the screen list from the server, replaces the stored
 * screens, fixes the index and downloads the next image. The isAuto flag, shared by the click
 * handlers, the delayed jump and loginSuccess, decides whether timed jumps still fire.
 */
package com.zalronor.kindergarten.app;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.api.entity.ApiError;
import com.zalronor.kindergarten.api.entity.ApiScreenEntity;
import com.zalronor.kindergarten.api.entity.ApiUserEntity;
import com.zalronor.kindergarten.api.request.ApiObtainScreenListRequest;
import com.zalronor.kindergarten.api.response.ApiObtainScreenListResponse;
import com.zalronor.kindergarten.app.common.activity.UserActivity;
import com.zalronor.kindergarten.app.common.loadimage.AsynImageLoader;
import com.zalronor.kindergarten.app.common.system.ApplicationContext;
import com.zalronor.kindergarten.app.common.system.SystemInitialize;
import com.zalronor.kindergarten.app.common.system.XmlResource;
import com.zalronor.kindergarten.app.common.utils.Pref;
import com.zalronor.kindergarten.app.common.utils.TimeUtils;
import com.zalronor.kindergarten.app.container.widget.TextFontTypeView;
import com.zalronor.kindergarten.app.entity.ScreenEntity;
import com.zalronor.kindergarten.app.entity.UserEntity;
import com.zalronor.kindergarten.app.service.IScreenService;
import com.zalronor.kindergarten.app.service.IUserService;
import com.zalronor.kindergarten.app.service.impl.ScreenService;
import com.zalronor.kindergarten.app.service.impl.UserService;
import com.zalronor.kindergarten.lib.common.async.AsyncMission;
import com.zalronor.kindergarten.lib.common.async.AsyncSimpleMission;
import com.zalronor.kindergarten.lib.common.async.Mission;
import com.zalronor.kindergarten.lib.common.async.MissionResult;
import com.zalronor.kindergarten.lib.common.system.App;
import com.zalronor.kindergarten.lib.http.HttpResourceCache;
import com.zalronor.kindergarten.lib.sql.SqliteLoader;

import java.io.File;
import java.util.List;

/**
 * 启动页面
 */
public class SplashActivity extends UserActivity{
	/** 启动时间 **/
	private long startLaunchTime = 0;
	
	/** 默认延迟跳转时间 **/
	private final long defaultDelayTime = 10 * 1000;
	
	/**
	 * Assigned in initView and used inside obtainScreenList's mission callbacks, so initView has
	 * to run before obtainScreenList.
	 */
	private IScreenService iScreenService;
	
	/**
	 * Set only when initView finds a stored screen at the saved index; the detail layout's click
	 * handler reads its detail and URL.
	 */
	private ScreenEntity screenEntity;
	
	/**
	 * Tapping close or the ad layout sets it false, which stops this splash's delayed jump and the
	 * padded wait after login.
	 */
	private boolean isAuto = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The table callback looks up services through App, so initService runs before initSqlite
		// in this sequence.
		SystemInitialize systemInitlize = new SystemInitialize();
		systemInitlize.initApi();
		systemInitlize.initException();
		systemInitlize.initSystemValue();
		systemInitlize.initStorage();
		systemInitlize.initService();
		systemInitlize.initSqlite(new SqliteLoader.InitializeTables() {
			@Override
			public void initialize() {
				IScreenService iScreenService = (IScreenService) App.getCustomLogicService(ScreenService.NAME);
				IUserService iUserService = (IUserService) App.getCustomLogicService(UserService.NAME);
				iScreenService.createScreenTable();
				iUserService.createUserTable();
			}
		});
		
		super.onCreate(savedInstanceState);
		
		// initView shows a screen already stored from an earlier launch. obtainScreenList runs
		// asynchronously and only refreshes storage and the index for the next launch.
		setContentView(R.layout.splash_activity_layout);
		initView();
		setApplicationFont();
		checkIsAutoLogin();
		obtainScreenList();
	}
	
	/**
	 * When the flag is on and a local user exists, it records the start time and logs in, and the
	 * loginSuccess, loginFail or loginException callback continues the flow. Otherwise it
	 * schedules the ten-second jump to the login page.
	 */
	public void checkIsAutoLogin(){
		Boolean autoLoginStatus = (Boolean) XmlResource.getXmlResource(XmlResource.OPERATING_RECORD, XmlResource.AUTO_LOGIN_STATUS, Boolean.class);
		UserEntity userEntity = queryLocalUserInfo();
		if(autoLoginStatus && userEntity != null){
			// loginSuccess subtracts this from the current time to work out how much of the
			// minimum splash time is left.
			startLaunchTime = System.currentTimeMillis();
			setRequestAttribute(userEntity.getUserName(), userEntity.getUserPassword());
			login(autoLoginStatus);
		} else {
			skipActivity(defaultDelayTime, false);
		}
	}
	
	/**
	 * Puts the asset font into the static ApplicationContext.typeface field, so it is available
	 * anywhere in the process after this call.
	 */
	public void setApplicationFont() {
		AssetManager mgr = getAssets();// 得到AssetManager
		Typeface tf = Typeface.createFromAsset(mgr, "fonts/changchengcuti.ttf");
		ApplicationContext.typeface = tf;
	}
	
	private void initView(){
		TextFontTypeView titleText = (TextFontTypeView) findViewById(R.id.urlId);
		ImageView imgView = (ImageView) findViewById(R.id.imgId);
		ImageButton closeButton = (ImageButton) findViewById(R.id.closeId);
		RelativeLayout detailLayout = (RelativeLayout) findViewById(R.id.layoutId);
		
		// Close goes through goToNext, which navigates right away instead of waiting out the
		// delay.
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goToNext();
			}
		});
		
		// Opens ScreenDetailActivity with DETAIL and URL extras and finishes the splash.
		detailLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isAuto = false;
				Intent intent = new Intent(SplashActivity.this,ScreenDetailActivity.class);
				intent.putExtra("DETAIL", screenEntity.getScreenDetail());
				intent.putExtra("URL", screenEntity.getScreenUrl());
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_right,
						R.anim.slide_out_from_left);
				finish();
			}
		});
		
		// The saved index is -1 when the server returned no screens. Otherwise it moves forward by
		// one on each launch so the screens rotate. Example with 3 stored screens: index 1 shows
		// screen 1 and saves 2. A saved 3 fails the size check, so nothing is shown here, and
		// obtainScreenList later resets it to 0.
		int position =Pref.getInstance(this).getScreen();
		iScreenService = (IScreenService) App.getCustomLogicService(ScreenService.NAME);
		if(position!=-1){
			List<ScreenEntity> screenList = iScreenService.getScreenList();
			// If the index is out of range, screenEntity stays null and the views keep their
			// layout defaults.
			if(screenList!=null && screenList.size()>position){
				screenEntity = screenList.get(position);
				position++;
				AsynImageLoader imageLoader = AsynImageLoader.getInstance(this);
				imageLoader.showImageAsyn(imgView, screenEntity.getScreenImg(), true, true, false, 0.0F, 0.0F, false);
				closeButton.setVisibility(View.VISIBLE);
				// The title bar that leads to the detail page is shown only when the screen has a
				// detail or a URL.
				if(!"".equals(screenEntity.getScreenDetail())
						|| !"".equals(screenEntity.getScreenUrl())){

					titleText.setText(screenEntity.getScreenTitle());
					detailLayout.setVisibility(View.VISIBLE);
				}
				Pref.getInstance(this).setScreen(position);
			}
		}else{
			// With no stored screens, the default background is shown and both the close button
			// and the detail bar are hidden.
			imgView.setImageResource(R.drawable.welcome_bg);
			detailLayout.setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
		}
	}


	/**
	 * 获取应用启动画面
	 */
	public void obtainScreenList() {
		// Fetches the current screen list. It does not change what is on screen now, only the
		// stored screens, the index and the downloaded image.
		final ApiObtainScreenListRequest screenListRequest = getApiRequestScheduler().getScreenRequst();

		AsyncMission asyncMission = new AsyncMission();
		asyncMission.setMission(new Mission<Object>() {
			@Override
			public boolean onStarted(MissionResult<Object> result) throws Exception {
				// A successful response passes its list to onSuccess through result. A failed one
				// keeps the error null unless the status is AUTH_INVALID, which is the only case
				// that onFaild acts on.
				ApiObtainScreenListResponse response = iScreenService.getScreenList(screenListRequest);
				
				if (response.isRequestStatus()) {
					List<ApiScreenEntity> screenEntities = response.getResultList();
					result.setResult(screenEntities);
					return true;
				} else {
					result.setError(null);
					if (response.getReturnStatus() == ApiError.ErrorCode.AUTH_INVALID) {
						result.setError(response.getErrorDetail());
					}
				}
				return false;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(MissionResult<Object> result) {
				List<ApiScreenEntity> scrennEntities =  (List<ApiScreenEntity>) result.getResult();
				// Clears the stored screens before inserting again, so storage holds only the
				// latest list. An empty or null list leaves the table empty and sets the index to
				// -1.
				iScreenService.deleteScreenAll();
				int screen =Pref.getInstance(SplashActivity.this).getScreen();
				if(scrennEntities!=null && scrennEntities.size()>0){
					// Downloads the image the next launch will show. Example: saved index 4 but
					// the server returns 3 screens, so the index is reset to 0 and screen 0's
					// image is fetched.
					if(screen!=-1 && screen<scrennEntities.size()){
						downloadImag(scrennEntities.get(screen).getImg());
					}else{
						Pref.getInstance(SplashActivity.this).setScreen(0);
						downloadImag(scrennEntities.get(0).getImg());
					}
					for (ApiScreenEntity apiScreenEntity : scrennEntities) {
						ScreenEntity newScreen = new ScreenEntity();
						newScreen.setScreenDetail(apiScreenEntity.getScreen_detail());
						newScreen.setScreenImg(apiScreenEntity.getImg());
						newScreen.setScreenTitle(apiScreenEntity.getScreen_title());
						newScreen.setScreenUrl(apiScreenEntity.getScreen_url());
						iScreenService.insertScreen(newScreen);
					}
				}else{
					Pref.getInstance(SplashActivity.this).setScreen(-1);
				}
			}

			@Override
			public void onFaild(MissionResult<Object> result) {
				// Only the auth-invalid case carries an error here: it shows the message and goes
				// back to login.
				if (result.getError() != null) {
					tips(result.getError());
					backLoginActivity();
				}
			}

			@Override
			public void onException(MissionResult<Object> result) {}
		});
		getAsyncExecuteProxy().executeJsonMission(asyncMission);
	}
	/**
	 * Works like checkIsAutoLogin, but with no wait. Clearing isAuto makes loginSuccess go
	 * straight to the main page, and without auto-login it opens the login page at once.
	 */
	public void goToNext(){
		isAuto = false;
		Boolean autoLoginStatus = (Boolean) XmlResource.getXmlResource(XmlResource.OPERATING_RECORD, XmlResource.AUTO_LOGIN_STATUS, Boolean.class);
		UserEntity userEntity = queryLocalUserInfo();
		if(autoLoginStatus && userEntity != null){
			startLaunchTime = System.currentTimeMillis();
			setRequestAttribute(userEntity.getUserName(), userEntity.getUserPassword());
			login(autoLoginStatus);
		} else {
			skipToLoginActivity();
		}
	}
	/**
	 * Fetches the bitmap through AsynImageLoader. When HttpResourceCache has its cache on, it
	 * inserts the image into MediaStore under a fixed name, with the current time as its
	 * description, and then broadcasts a media scan request. Exceptions there are printed and
	 * swallowed.
	 */
	public void downloadImag(final String url){
		AsynImageLoader imageLoader = AsynImageLoader.getInstance(this);
		imageLoader.getBitmapFromNet(url,true,true, new AsynImageLoader.LoadBitmapCallBack() {
			@Override
			public void onException(Object object) {
				
			}
			@Override
			public void onFaild() {
			}
			@Override
			public Bitmap onStarted(Bitmap bitmap) {
				// Returns the bitmap unchanged, with no processing before onSuccess.
				return bitmap;
			}
			@Override
			public void onSuccess(Bitmap bitmap) {
				if(bitmap!=null){
					if(HttpResourceCache.instance().useCache()){
						try {
							ContentResolver cr = getContentResolver();

							String imageName = "IMG-KQ";

							MediaStore.Images.Media.insertImage(cr, bitmap , imageName, 
									TimeUtils.getTime() + "");

							Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							String file = Environment.getExternalStorageDirectory() + imageName;

							Uri uri = Uri.fromFile(new File(file));
							intent.setData(uri);
							sendBroadcast(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
			}
		});

	}
	/**
	 * 相隔制定时间跳转页面
	 * @param delayTime
	 * @param isSkipMainActivity
	 */
	public void skipActivity(final long delayTime, final boolean isSkipMainActivity) {
		// A one-off mission: doit sleeps for delayTime, then back chooses the page. An interrupted
		// sleep is printed and still goes on to back early.
		AsyncSimpleMission asyncMission = new AsyncSimpleMission(AsyncSimpleMission.Pattern.DISPOSABLE);
		asyncMission.setSimpleMission(new AsyncSimpleMission.SimpleMission() {

			/**
			 * 睡眠 delayTime 毫秒 然后才进行跳转页面
			 */
			@Override
			public Object doit() {
				try {
					/*****************************************************************************
					 * 延迟 delayTime 毫秒 再跳转页面
					 ****************************************************************************/
					Thread.sleep(delayTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			public void back(Object value) {
				// isAuto is checked when back runs, not when the jump is scheduled, so a tap
				// during the sleep cancels this jump.
				if(isAuto){
					if (isSkipMainActivity) {

						skipToMainActivity();
					} else {

						skipToLoginActivity();
					}
				}
			}
		});
		asyncMission.start();
	}

	/**
	 * 跳转到首页
	 */
	public void skipToMainActivity() {
		// finish removes the splash from the back stack, so Back does not come back to it.
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_right,
				R.anim.slide_out_from_left);
		finish();
	}

	/**
	 * 跳转到登录页
	 */
	public void skipToLoginActivity() {

		// Finishes the same way as skipToMainActivity, so the splash does not stay under the login
		// page.
		Intent intent = new Intent();

		intent.setClass(this, LoginActivity.class);

		startActivity(intent);

		overridePendingTransition(R.anim.slide_in_from_right,
				R.anim.slide_out_from_left);

		finish();
	}

	/**
	 * Makes up the rest of the ten-second minimum. Example: login returns after 4,000 ms, so
	 * consumeTime is 4,000 and skipActivity(6,000, true) runs; at 10,000 ms or more it jumps at
	 * once. If a tap already cleared isAuto, the main page opens immediately.
	 */
	@Override
	public void loginSuccess(ApiUserEntity apiUserEntity) {
		if(isAuto){
			long consumeTime = System.currentTimeMillis() - startLaunchTime;
			if (consumeTime >= defaultDelayTime) {
				skipToMainActivity();
			} else {
				skipActivity(defaultDelayTime-consumeTime,true);
			}
		}else{
			skipToMainActivity();
		}
	}

	@Override
	public void loginFail() {
		// Login failure and exception both open the login page at once, whatever isAuto holds.
		skipToLoginActivity();
	}

	@Override
	public void loginException() {
		skipToLoginActivity();
	}
}
