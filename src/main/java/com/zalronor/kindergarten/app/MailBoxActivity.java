/*
 * Lets the user write a mail with a title and a body and send it through the mail service. A click
 * validates both fields, shows a confirmation dialog and stores the input in a shared request
 * object. Confirming swaps the dialog to a loading layout and runs sendMail on the async proxy.
 * The request and the service are built in initAttribute from create(), so they must exist before
 * the first confirmation or the click handler fails on a null request.
 */
package com.zalronor.kindergarten.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.api.entity.ApiError;
import com.zalronor.kindergarten.api.request.ApiSendMailRequest;
import com.zalronor.kindergarten.api.response.ApiCommonStatusResponse;
import com.zalronor.kindergarten.app.common.activity.BaseActivity;
import com.zalronor.kindergarten.app.container.widget.GeneralDialogManager;
import com.zalronor.kindergarten.app.service.IMailBoxService;
import com.zalronor.kindergarten.app.service.impl.MailBoxService;
import com.zalronor.kindergarten.lib.common.async.AsyncMission;
import com.zalronor.kindergarten.lib.common.async.Mission;
import com.zalronor.kindergarten.lib.common.async.MissionResult;
import com.zalronor.kindergarten.lib.common.system.App;

public class MailBoxActivity extends BaseActivity {

	/**
	 * Send button; its listener is attached in initListener and drives the whole send flow.
	 */
	private Button sendMailButtom;
	private EditText sendMailContentEdit;
	private EditText sendMailTitltEdit;
	
	/**
	 * One dialog is reused for the confirmation step and then for the loading indicator.
	 */
	private GeneralDialogManager dialogManager;
	
	/**
	 * Request shared between the click handler, which fills title and content, and the background
	 * mission that sends it.
	 */
	private ApiSendMailRequest sendMailRequest;
	private IMailBoxService iMailBoxService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registers this page with the application context before the layout is set.
		this.getApplicationContext().registPagerActivity(this);
		
		this.setContentView(R.layout.mailbox_activity_layout);
		
		initViews();
		initListener();
	}

	/**
	 * 初始化界面组件
	 */
	private void initViews() {
		sendMailContentEdit = (EditText) this.findViewById(R.id.mail_box_input_content_id);
		sendMailTitltEdit = (EditText) this.findViewById(R.id.mail_box_input_title_id);
		sendMailButtom = (Button)this.findViewById(R.id.mail_box_send_button_id);
		
		dialogManager = new GeneralDialogManager(this);
	}
	
	/**
	 * 初始化界面事件(发送邮件按钮)
	 */
	private void initListener() {
		sendMailButtom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String inputContent = sendMailContentEdit.getText().toString();
				String inputTitle = sendMailTitltEdit.getText().toString();
				
				// Title is checked first, so when both fields are empty only the title tip
				// appears; whitespace-only text passes both checks.
				if("".equals(inputTitle)){
					tips("请输入邮件标题");
				}else if("".equals(inputContent)){
					tips("请输入邮件内容");
				}else{
					
					dialogManager.setLayoutId(R.layout.common_dialog_layout);
					dialogManager.setTitle("确认发送");
					dialogManager.showDialog();

					// Content and title are stored before confirmation, so a later confirm sends
					// whatever was typed at this click.
					sendMailRequest.setContent(inputContent);
					sendMailRequest.setTitle(inputTitle);
					dialogManager.setOnButtonClickListener(new GeneralDialogManager.OnButtonClickListener() {
						@Override
						public void onClick(View v) {
							// Replaces the confirmation layout with a button-less loading layout
							// before sending starts.
							dialogManager.initNoButtonDialog(R.layout.common_dialog_loading_layout);
							sendMail();
						}
					});
				}
			}
		});
	}
	
	/**
	 * 初始化涉及网络请求的属性
	 */
	private void initAttribute() {
		iMailBoxService = (IMailBoxService) App.getCustomLogicService(MailBoxService.NAME);
		sendMailRequest = this.getApiRequestScheduler().getSendMailRequest();
		// The access token is copied once here, so the request carries the token the user had at
		// creation time.
		sendMailRequest.setAccessToken(this.getUserEntity().getAccessToken());
	}
	
	/**
	 * 发送邮件
	 */
	public void sendMail() {
		dialogManager.showDialog();

		AsyncMission sendMail = new AsyncMission();
		sendMail.setMission(new Mission<Object>() {
			
			@Override
			public boolean onStarted(MissionResult<Object> missionResult) throws Exception {
				// Only a true isRequestStatus counts as success; every other reply returns false.
				ApiCommonStatusResponse response = iMailBoxService.sendMail(sendMailRequest);
				
				boolean success = false;
				
				//判断返回状态是否正常
				if(response.isRequestStatus()){
					success = true;
				}else{
					// The error is cleared first, so only an AUTH_INVALID status leaves a non-null
					// error for onFaild to see.
					missionResult.setError(null);
					if (response.getReturnStatus() == ApiError.ErrorCode.AUTH_INVALID) {
						missionResult.setError(response.getErrorDetail());
					}else{
						success = false;
					}
				}
				return success;
			}
			
			@Override
			public void onSuccess(MissionResult<Object> missionResult) {
				dialogManager.dismissDialog();
				tips("邮件已发送");
				// Clears both fields only after a confirmed send, so a failed send keeps the
				// user's text.
				sendMailContentEdit.setText(null);
				sendMailTitltEdit.setText(null);
			}
			
			@Override
			public void onFaild(MissionResult<Object> missionResult) {
				dialogManager.dismissDialog();
				// A non-null error can only come from AUTH_INVALID, so it is shown and the user is
				// sent back to login; other failures get the generic tip.
				if(missionResult.getError() != null){
					tips(missionResult.getError());
					backLoginActivity();
				}else{
					tips("邮件发送失败");
				}
			}
			
			@Override
			public void onException(MissionResult<Object> missionResult) {
				dialogManager.dismissDialog();
				// String concatenation shows "null" rather than throwing when no error was
				// recorded.
				tips(missionResult.getError() + "");
			}
		});
		this.getAsyncExecuteProxy().executeJsonMission(sendMail);
	}
	
	@Override
	public void create() {
		// create() is where the network request and service are prepared, not onCreate.
		this.initAttribute();
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so no key is handled here and the activity's own
		// default key handling is skipped.
		return false;
	}
	
}
