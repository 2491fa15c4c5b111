/*
 * Collects a student number and password, restores a saved account and the auto-login choice, and
 * passes the credentials to the inherited login flow. The login button validates the input, stores
 * it on the request with setRequestAttribute, shows a loading dialog and calls login with the
 * checkbox state. The inherited flow then calls loginSuccess, loginFail or loginException, and
 * each of them dismisses that dialog.
 */
package com.zalronor.kindergarten.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.api.entity.ApiUserEntity;
import com.zalronor.kindergarten.app.common.activity.UserActivity;
import com.zalronor.kindergarten.app.common.system.ApplicationContext;
import com.zalronor.kindergarten.app.common.system.XmlResource;
import com.zalronor.kindergarten.app.container.widget.GeneralDialogManager;
import com.zalronor.kindergarten.app.entity.UserEntity;

/**
 * 登录管理
 * 
 */
public class LoginActivity extends UserActivity {

	private EditText studentNumberEdit;
	private EditText passwordEdit;
	private TextView loginBt;
	private CheckBox autoLoginCb;
	private GeneralDialogManager dialogManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login_activity_layout);
		initViews();
		initListener();
	}

	private void initViews() {
		this.getWindow().setBackgroundDrawableResource(R.drawable.login_bg);
		loginBt = (TextView) findViewById(R.id.login_button_id);
		studentNumberEdit = (EditText) findViewById(R.id.login_input_student_number_id);
		studentNumberEdit.setTypeface(ApplicationContext.typeface);
		passwordEdit = (EditText) findViewById(R.id.login_input_password_id);
		autoLoginCb = (CheckBox) findViewById(R.id.login_rember_me_id);
		autoLoginCb.setTypeface(ApplicationContext.typeface);
		// The checkbox is restored from the AUTO_LOGIN_STATUS entry in the OPERATING_RECORD store.
		autoLoginCb.setChecked((Boolean)XmlResource.getXmlResource(XmlResource.OPERATING_RECORD,
				XmlResource.AUTO_LOGIN_STATUS, Boolean.class));
		// When a stored user exists, its name and password prefill the fields.
		UserEntity userEntity = queryLocalUserInfo();
		if (userEntity != null) {
			studentNumberEdit.setText(userEntity.getUserName());
			passwordEdit.setText(userEntity.getUserPassword());
		}
		dialogManager = new GeneralDialogManager(this);
		dialogManager.initNoButtonDialog(R.layout.common_dialog_loading_layout);
	}

	private void initListener() {
		autoLoginCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only unchecking triggers updateTable here; a checked state reaches the login
				// flow at the next login through autoLoginCb.isChecked().
				if(!isChecked){
					updateTable(null, false);
				}
			}});
		
		loginBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both fields are trimmed, so input made only of spaces counts as empty and is
				// rejected before any request.
				String studentNumber = studentNumberEdit.getText().toString()
						.trim();
				String password = passwordEdit.getText().toString().trim();
				if ("".equals(studentNumber)) {
					LoginActivity.this.tips("用户名不能为空");
					return;
				} else if ("".equals(password)) {
					LoginActivity.this.tips("密码不能为空");
					return;
				}
				// setRequestAttribute runs before login so the credentials are in place when login
				// is called.
				setRequestAttribute(studentNumber, password);
				dialogManager.showDialog();
				login(autoLoginCb.isChecked());
			}

		});
	}

	@Override
	public void loginSuccess(ApiUserEntity apiEntity) {
		dialogManager.dismissDialog();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
		// finish removes the login screen, so pressing back from MainActivity does not return
		// here.
		this.finish();
	}

	/**
	 * Failure and exception both just dismiss the loading dialog and leave the typed values in
	 * place for another try.
	 */
	@Override
	public void loginFail() {
		dialogManager.dismissDialog();
	}

	@Override
	public void loginException() {
		dialogManager.dismissDialog();
	}

}
