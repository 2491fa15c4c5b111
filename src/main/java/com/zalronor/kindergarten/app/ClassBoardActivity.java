/*
 * Loads the class board for the logged-in user and fills three text areas and an avatar image from
 * it. create() prepares the service, the token-bearing request and a loading dialog, then fetches
 * the board. resume() fetches again, so the board reloads whenever the screen comes back. Each
 * entry is routed to a view by its type string, and an AUTH_INVALID failure sends the user back to
 * login.
 */
package com.zalronor.kindergarten.app;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.api.entity.ApiClassBoardEntity;
import com.zalronor.kindergarten.api.entity.ApiError;
import com.zalronor.kindergarten.api.request.ApiObtainClassBoardRequest;
import com.zalronor.kindergarten.api.response.ApiObtainClassBoardResponse;
import com.zalronor.kindergarten.app.common.activity.BaseActivity;
import com.zalronor.kindergarten.app.common.loadimage.AsynImageLoader;
import com.zalronor.kindergarten.app.container.widget.FlowTextView;
import com.zalronor.kindergarten.app.container.widget.GeneralDialogManager;
import com.zalronor.kindergarten.app.service.IClassBoardService;
import com.zalronor.kindergarten.app.service.impl.ClassBoardService;
import com.zalronor.kindergarten.lib.common.async.AsyncMission;
import com.zalronor.kindergarten.lib.common.async.Mission;
import com.zalronor.kindergarten.lib.common.async.MissionResult;
import com.zalronor.kindergarten.lib.common.system.App;
import com.zalronor.kindergarten.lib.common.utils.DensityUtil;

import java.util.List;

public class ClassBoardActivity extends BaseActivity {

	private ImageView imageView;
	private FlowTextView flowTextView;
	private TextView konwledgeText;
	private TextView classText;

	/**
	 * Corner radius passed to the image loader when the avatar is drawn.
	 */
	private final float ROUND_CORNER_RADIUS = 2;

	private IClassBoardService iClassBoardService;

	private ApiObtainClassBoardRequest classBoardRequest;

	private GeneralDialogManager dialogManager;
	
	public static boolean isClickHomeKey = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getApplicationContext().registPagerActivity(this);
		setContentView(R.layout.class_board_activity_layout);
		initViews();
	}

	private void initViews() {
		imageView = (ImageView) findViewById(R.id.babyImage);
		konwledgeText = (TextView) findViewById(R.id.knowledgeContent);
		classText = (TextView) findViewById(R.id.classContent);
		flowTextView = (FlowTextView) findViewById(R.id.flowTextView);
	}

	/**
	 * Must run before obtainClassBoard, which shows dialogManager and sends classBoardRequest;
	 * only the access token is set on the request.
	 */
	public void initAttribute() {
		iClassBoardService = (IClassBoardService) App
				.getCustomLogicService(ClassBoardService.NAME);
		classBoardRequest = this.getApiRequestScheduler()
				.getClassBoardRequest();
		classBoardRequest.setAccessToken(this.getUserEntity().getAccessToken());
		dialogManager = new GeneralDialogManager(this);
		dialogManager.initNoButtonDialog(R.layout.common_dialog_loading_layout);
	}
	
	/**
	 * Posts the dismissal with runOnUiThread, so it can be called from any mission callback
	 * whichever thread runs it.
	 */
	public void dismissDilog() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				dialogManager.dismissDialog();
			}
		});

	}

	public void obtainClassBoard() {
		dialogManager.showDialog();
		AsyncMission asyncMission = new AsyncMission();
		asyncMission.setMission(new Mission<Object>() {

			@Override
			public boolean onStarted(MissionResult<Object> missionResult)
					throws Exception {
				ApiObtainClassBoardResponse response = iClassBoardService
						.getClassBoard(classBoardRequest);
				if (response.isRequestStatus()) {
					List<ApiClassBoardEntity> boardEntities = response
							.getResultList();
					missionResult.setResult(boardEntities);
					return true;
				} else {
					// The error stays null unless the status is AUTH_INVALID; onFaild uses a
					// non-null error as its signal to return to login.
					missionResult.setError(null);
					if (response.getReturnStatus() == ApiError.ErrorCode.AUTH_INVALID) {
						missionResult.setError(response.getErrorDetail());
					}
				}
				return false;
			}

			@Override
			public void onSuccess(MissionResult<Object> missionResult) {
				List<ApiClassBoardEntity> boardEntities = (List<ApiClassBoardEntity>) missionResult
						.getResult();
				dismissDilog();
				// A null or empty list only shows a no-data tip and leaves the views as they were.
				if (boardEntities != null && boardEntities.size() > 0) {
					System.out.println(getUserEntity().getAvatar());
					// The avatar comes from the user entity, not from the board entries, and is
					// drawn with ROUND_CORNER_RADIUS.
					AsynImageLoader.getInstance(ClassBoardActivity.this)
							.showImageAsyn(imageView,
									getUserEntity().getAvatar(), true, true,false,
									ROUND_CORNER_RADIUS, 0);
					// Entries are sent by type: the first literal fills flowTextView, the second
					// fills konwledgeText, and any other type fills classText. If a type repeats,
					// the last entry wins.
					for (ApiClassBoardEntity entity : boardEntities) {
						if ("老师评语".equals(entity.getType())) {
							flowTextView.setText(entity.getContent());
							// The size is converted from 18 dip to pixels with DensityUtil before
							// it reaches flowTextView.
							flowTextView.setTextSize(DensityUtil.dip2px(ClassBoardActivity.this, 18));
							flowTextView.setColor(getResources().getColor(R.color.grey_white_color));
						} else if ("知识公告".equals(entity.getType())) {
							konwledgeText.setText(entity.getContent());
						} else {
							classText.setText(entity.getContent());
						}
					}
				} else {
					tips("暂无数据");
				}
			}

			@Override
			public void onFaild(MissionResult<Object> missionResult) {
				// The dialog is dismissed on every failure, after the tip and the login redirect
				// when the session was rejected.
				if (missionResult.getError() != null) {
					tips(missionResult.getError());
					backLoginActivity();
				}
				dismissDilog();
			}

			@Override
			public void onException(MissionResult<Object> missionResult) {
				dismissDilog();
				tips(String.valueOf(missionResult.getError()));
			}
		});
		getAsyncExecuteProxy().executeJsonMission(asyncMission);
	}

	@Override
	public void create() {
		initAttribute();
		obtainClassBoard();
	}
	
	@Override
	public void resume() {
	    super.resume();  
		// Fetching on every resume refreshes the board after the user returns from another screen,
		// and the loading dialog shows each time.
		obtainClassBoard();
	}
	
}
