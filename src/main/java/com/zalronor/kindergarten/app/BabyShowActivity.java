/*
 * Shows a paged, pull-to-refresh feed of baby show entries, opens a gallery popup when an image is
 * tapped, and offers a slide-up logout panel. Views are built in onCreate, while the services, the
 * shared list request and the listeners are set up in create(), which then starts the first load.
 * Every load goes through loadListData. The page on the shared request is moved with DataPager
 * before each load and rolled back on failure, so showListRequest carries the paging state across
 * scroll, refresh and cache reloads. Logout goes through a confirm dialog, stops push, calls the
 * logout service and returns to login.
 */
package com.zalronor.kindergarten.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.api.entity.ApiBabyShowEntity;
import com.zalronor.kindergarten.api.entity.ApiError;
import com.zalronor.kindergarten.api.request.ApiObtainBabyShowListRequest;
import com.zalronor.kindergarten.api.request.ApiUserLogoutRequest;
import com.zalronor.kindergarten.api.response.ApiCommonStatusResponse;
import com.zalronor.kindergarten.api.response.ApiObtainBabyShowListResponse;
import com.zalronor.kindergarten.app.common.activity.GalleryActivity;
import com.zalronor.kindergarten.app.container.adapter.BabyShowAdapter;
import com.zalronor.kindergarten.app.container.pull.PullToRefreshBase;
import com.zalronor.kindergarten.app.container.pull.PullToRefreshListView;
import com.zalronor.kindergarten.app.container.pull.internal.PullFooterLayout;
import com.zalronor.kindergarten.app.container.widget.BabyShowImageView;
import com.zalronor.kindergarten.app.container.widget.GeneralDialogManager;
import com.zalronor.kindergarten.app.container.widget.TextFontTypeView;
import com.zalronor.kindergarten.app.service.IBabyShowService;
import com.zalronor.kindergarten.app.service.IUserService;
import com.zalronor.kindergarten.app.service.impl.BabyShowService;
import com.zalronor.kindergarten.app.service.impl.UserService;
import com.zalronor.kindergarten.lib.common.async.AsyncMission;
import com.zalronor.kindergarten.lib.common.async.Mission;
import com.zalronor.kindergarten.lib.common.async.MissionResult;
import com.zalronor.kindergarten.lib.common.system.App;
import com.zalronor.kindergarten.lib.common.utils.DataPager;
import com.zalronor.kindergarten.lib.common.utils.PageLoader;

import java.util.ArrayList;
import java.util.List;

public class BabyShowActivity extends GalleryActivity {
	
	/**
	 * Both services are looked up by name in initAttribute and stay null until create() runs, so
	 * loadListData must not be called before that.
	 */
	private IBabyShowService iBabyShowService;
	private IUserService iUserService;
	/**
	 * Counts consecutive loads that ended on a short page; the all-data tip is shown only while it
	 * is 0, so repeated end-of-list scrolls do not repeat the tip.
	 */
	private int tipsTimes = 0;
	
	private PullToRefreshListView mRefreshListView;
	
	private BabyShowAdapter mAdapter;
	
	/**
	 * One request object is reused for every page load. DataPager.firstPage, nextPage and
	 * previousPage change its paging fields in place, and pageLoader is built on this same
	 * instance.
	 */
	private ApiObtainBabyShowListRequest showListRequest;
	
	private PageLoader pageLoader;
	
	private ApiUserLogoutRequest logoutRequest;
	
	private PullFooterLayout mFooterLayout;

	private LinearLayout logoutIndicateLayout;
	private LinearLayout logoutLayout;
	
	private GeneralDialogManager dialogManager;

	private ImageButton logoutUpButton;
	private ImageButton logoutDownButton;
	private TextFontTypeView logoutButtont;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    this.getApplicationContext().registPagerActivity(this);
		setContentView(R.layout.babyshow_activity_layout);
		initViews();
	}
	
	/**
	 * Runs from onCreate, before create(). It builds dialogManager and the adapter that
	 * initListener and loadListData later rely on, and it shows the launch tips dialog as soon as
	 * the views exist.
	 */
	private void initViews(){
		initLogoutView();
		dialogManager = new GeneralDialogManager(this,R.layout.launch_tips_dialog_layout);
		dialogManager.showDialog();
		
		mFooterLayout = new PullFooterLayout(this);
		mRefreshListView = (PullToRefreshListView)findViewById(R.id.baby_show_refresh_listview_id);
		// The footer is added with isSelectable false, so it can show loading and end-of-list
		// states without acting as a clickable list item.
		mRefreshListView.getRefreshableView().addFooterView(mFooterLayout.getFooterView(), null, false);
		// The adapter starts empty, and each successful load replaces its whole entity list.
		// Tapping an item's image opens the gallery popup for that item's entity.
		mAdapter = new BabyShowAdapter(BabyShowActivity.this, new ArrayList<ApiBabyShowEntity>(),new BabyShowAdapter.ItemChildViewOnClickListener(){

			@Override
			public void onClick(BabyShowImageView contentImageView) {
				showGalleryPopupWindow(contentImageView.getEntity());
			}
		});
		mRefreshListView.setAdapter(mAdapter);
	}
	
	public void initLogoutView(){
		logoutIndicateLayout = (LinearLayout)this.findViewById(R.id.logout_popup_up_indicate_window_id);
		logoutLayout = (LinearLayout)this.findViewById(R.id.logout_window_id);
		logoutUpButton = (ImageButton)this.findViewById(R.id.logout_popup_up_indicate_id);
		logoutDownButton = (ImageButton)this.findViewById(R.id.logout_popup_down_indicate_id);
		logoutButtont = (TextFontTypeView)this.findViewById(R.id.logout_button_id);
	}
	
	/**
	 * Binds the access token and user id to the list request, resets it to the first page and
	 * prepares the logout request. It reads getUserEntity(), so a user must be present when
	 * create() runs.
	 */
	private void initAttribute(){
		iBabyShowService = (IBabyShowService)App.getCustomLogicService(BabyShowService.NAME);
		showListRequest = this.getApiRequestScheduler().getBabyShowListRequest();
		showListRequest.setAccessToken(this.getUserEntity().getAccessToken());
		showListRequest.setUserId(this.getUserEntity().getUserid());
		DataPager.firstPage(showListRequest, DataPager.twelve_entry);
	
		iUserService = (IUserService)App.getCustomLogicService(UserService.NAME);
		logoutRequest = this.getApiRequestScheduler().getLogoutRequest();
		logoutRequest.setAccessToken(this.getUserEntity().getAccessToken());
		pageLoader = new PageLoader(showListRequest);
	}
	
	/**
	 * Connects paging, scrolling and refresh to loadListData, and the logout panel to its buttons.
	 * It uses pageLoader and dialogManager, so it must run after initAttribute and initViews.
	 */
	private void initListener() {
		mRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){

			@Override
			public void onLastItemVisible() {
				// The page advances only when something has already loaded; while the result is
				// still empty, the same page is requested again instead of skipping ahead.
				if(!pageLoader.getmData().isEmpty()){
					DataPager.nextPage(showListRequest);
				}
				loadListData(false);
			}});
		mRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change in scroll state collapses an open logout panel.
				judgeLogoutLayoutShow();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				judgeLogoutLayoutShow();
				// A pull resets paging to the first page and loads through the refresh path, which
				// clears pageLoader on success.
				DataPager.firstPage(showListRequest, DataPager.twelve_entry);
				loadListData(true);
			}});
		logoutUpButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				logoutAnimation(true);
			}
		});
		
		logoutDownButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				logoutAnimation(false);
			}
		});
		
		logoutButtont.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The same dialogManager first showed the launch tips; switching its layout here
				// reuses it as the logout confirmation.
				dialogManager.setLayoutId(R.layout.common_dialog_layout);
				dialogManager.showDialog();
			}
		});
		
		dialogManager.setOnButtonClickListener(new GeneralDialogManager.OnButtonClickListener(){

			@Override
			public void onClick(View v) {
				// Push delivery is stopped before the server logout call starts, so push stays off
				// even if that call fails.
				JPushInterface.stopPush(BabyShowActivity.this);
				networkLogout();
			}
	    });
	}
	
	/**
	 * Collapses the logout panel only if it is currently showing; called on scroll, refresh and
	 * resume.
	 */
	public void judgeLogoutLayoutShow(){
		if(logoutLayout.isShown()){
			logoutAnimation(false);
		}
	}
	
	/**
	 * true expands the panel, so the indicator slides out and the logout panel slides in; false
	 * does the reverse.
	 */
	public void logoutAnimation(boolean isLogoutStatus){
		if(isLogoutStatus){
			logoutIndicateLayout.setVisibility(View.GONE);
			logoutIndicateLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_from_bottom));
			
			logoutLayout.setVisibility(View.VISIBLE);
			logoutLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom));
		}else{
			logoutIndicateLayout.setVisibility(View.VISIBLE);
			logoutIndicateLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom));
			
			logoutLayout.setVisibility(View.GONE);
			logoutLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_from_bottom));
		}
	}
	
	/**
	 * isRefresh chooses the cache-refresh service call and clears pageLoader on success; false
	 * reads the page already set on showListRequest. The caller sets the page first, and every
	 * failure path steps it back with DataPager.previousPage.
	 */
	public void loadListData(final boolean isRefresh){
		mFooterLayout.startLoadData();
		AsyncMission mission = new AsyncMission();
		mission.setMission(new Mission<Object>(){

			@Override
			public boolean onStarted(
					MissionResult<Object> missionResult) throws Exception {
				ApiObtainBabyShowListResponse showListResponse = null;
				if(isRefresh){
					showListResponse = iBabyShowService.refreshBabyShowListCache(showListRequest);
				}else{
					showListResponse = iBabyShowService.getBabyShowList(showListRequest);
				}
				
				// Only an AUTH_INVALID status stores an error. Any other failure leaves the error
				// null, which onFaild treats as a quiet failure without leaving the screen.
				if(showListResponse.isRequestStatus()){
					if(isRefresh){
						// Clearing happens only after a successful response, so a failed refresh
						// keeps the entries already shown.
						pageLoader.clear();
					}
					missionResult.setResult(showListResponse);
					return true;
				}else{
					missionResult.setError(null);
					if(showListResponse.getApiError().getReturnStatus() == ApiError.ErrorCode.AUTH_INVALID){
						missionResult.setError(showListResponse.getErrorDetail());
					}
				}
				return false;
			}

			@Override
			public void onSuccess(
					MissionResult<Object> missionResult) {
				ApiObtainBabyShowListResponse response = (ApiObtainBabyShowListResponse)missionResult.getResult();
				mRefreshListView.onRefreshComplete();
				List<ApiBabyShowEntity> networkResultList = response.getResultList();
				// An empty network page marks the footer as fully loaded, but the adapter still
				// receives whatever pageLoader.check returns.
				if(networkResultList.isEmpty()){
					mFooterLayout.loadCompleteAllData();
				}
				// The copy of what pageLoader.check returns replaces the adapter's entities
				// wholesale, so that result is the full list on screen.
				List<ApiBabyShowEntity> localResultList = new ArrayList<ApiBabyShowEntity>(pageLoader.check(networkResultList));
				mAdapter.setmEntities(localResultList);
				mAdapter.notifyDataSetChanged();
				
				if(!localResultList.isEmpty()){
					// A total that is not a multiple of the page count means the last page came
					// back short. For example, with a page count of 12 and 30 items, 30 % 12 = 6,
					// so the footer reports all data; at 24 items the remainder is 0 and tipsTimes
					// resets.
					if(localResultList.size() % showListRequest.getPageCount() != 0){
						mFooterLayout.loadCompleteAllData();
						if(tipsTimes == 0){
							tips(BabyShowActivity.this.getString(R.string.all_data_label));
						}
						tipsTimes ++;
					}else{
						tipsTimes = 0;
					}
				}
				// cached data was shown, now reload the first page from the server
				if(response.isCacheData()){
					// The cached response is already on screen. This resets to the first page and
					// calls the refresh path to fetch fresh data, which then replaces the list.
					DataPager.firstPage(showListRequest, DataPager.twelve_entry);
					loadListData(true);
				}
			}

			@Override
			public void onFaild(
					MissionResult<Object> missionResult) {
				mRefreshListView.onRefreshComplete();
				// Undoes the page advance made before this load, so the next scroll retries the
				// same page.
				DataPager.previousPage(showListRequest);
				if(missionResult.getError() != null){
					tips(missionResult.getError());
					// An error is set only for AUTH_INVALID, so reaching here means the session
					// was rejected.
					backLoginActivity();
				}
			}

			@Override
			public void onException(
					MissionResult<Object> missionResult) {
				mRefreshListView.onRefreshComplete();
				tips(String.valueOf(missionResult.getError()));
				DataPager.previousPage(showListRequest);
				// The footer shows the exception text so the user can see why loading stopped.
				mFooterLayout.loadNetworkException(String.valueOf(missionResult.getError()));
			}});
		getAsyncExecuteProxy().executeJsonMission(mission);
	}
	
	/**
	 * super.onKeyDown is never called, so the default Activity key handling, including back, is
	 * bypassed here; false reports the event as not consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
    	// all key events are swallowed on this screen
    	return false;
    };
	
	public void networkLogout(){
		// Switches the shared dialog to a loading layout with no buttons while the logout request
		// runs.
		dialogManager.initNoButtonDialog(R.layout.common_dialog_loading_layout);
		dialogManager.showDialog();
		AsyncMission asyncMission = new AsyncMission();
		asyncMission.setMission(new Mission<Object>(){

			@Override
			public boolean onStarted(
					MissionResult<Object> missionResult) throws Exception {
				ApiCommonStatusResponse response = iUserService.userLogout(logoutRequest);
				if(response.isRequestStatus()){
					return true;
				}else{
					missionResult.setError(null);
					if(response.getReturnStatus() == ApiError.ErrorCode.AUTH_INVALID){
						missionResult.setError(response.getErrorDetail());
					}
				}
				return false;
			}

			@Override
			public void onSuccess(
					MissionResult<Object> missionResult) {
				dialogManager.dismissDialog();
				tips("注销成功");
				backLoginActivity();
			}

			@Override
			public void onFaild(
					MissionResult<Object> missionResult) {
				dialogManager.dismissDialog();
				// Success and an AUTH_INVALID failure both end at the login screen; any other
				// failure only shows a tip and stays here.
				if(missionResult.getError() != null){
					tips(missionResult.getError());
					backLoginActivity();
				}else{
					tips("注销失败");
				}
			}

			@Override
			public void onException(
					MissionResult<Object> missionResult) {
				dialogManager.dismissDialog();
				tips(String.valueOf(missionResult.getError()));
				dialogManager.dismissDialog();
			}});
		getAsyncExecuteProxy().executeJsonMission(asyncMission);
	}

	@Override
	public void create() {
		// Must run after the view setup in onCreate. initAttribute comes first because
		// initListener and the first load read the request and services it creates.
		initAttribute();
		initListener();
		loadListData(false);
	}

	@Override
	public void resume() {
		super.resume();
		// Returning to the screen collapses a logout panel left open.
		judgeLogoutLayoutShow();
	}
	
}
