/*
 * Registration screen: reads the mail and password fields and passes them in a Bundle to
 * AccountController. It switches between day and night backgrounds based on the shared
 * "checkbox_preferenceNight" preference. onCreate inflates the layout, finds the widgets, applies
 * the theme and then binds listeners. Both of the later steps use fields that initViews sets, so
 * that order must hold. The checkbox listener receives this activity, and passwordInput and
 * showPasswordCheckBox are package-private, so that listener can reach them.
 */
package com.eldero.pertool.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.eldero.pertool.model.service.AccountController;
import com.eldero.platform.component.activity.BaseActivity;

/**
 * Pertool注册界面
 * 
 */
public class Register extends BaseActivity implements View.OnClickListener {
	private Button registerButton;
	private EditText mailInput;
	EditText passwordInput;
	private TableLayout loginBackground;
	private String password, userName;
	private RelativeLayout rootLayout, topLayout;
	/**
	 * Boxed Boolean holding the value last read in applyTheme; null before applyTheme first runs.
	 */
	private Boolean nightMode;
	// 是否可见密码
	CheckBox showPasswordCheckBox;

	private void initViews() {
		mailInput = (EditText) findViewById(R.id.register_mail_input);
		passwordInput = (EditText) findViewById(R.id.register_password_input);
		registerButton = (Button) findViewById(R.id.register_btnRegister);

		showPasswordCheckBox = (CheckBox) findViewById(R.id.checkbox);
		rootLayout = (RelativeLayout) findViewById(R.id.beijing);

		topLayout = (RelativeLayout) findViewById(R.id.register_topview);
		loginBackground = (TableLayout) findViewById(R.id.login_background);

	}

	public void bindListeners() {
		this.registerButton.setOnClickListener(this);

		showPasswordCheckBox
				.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}

	public void applyTheme() {

		SharedPreferences dataCheck = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The default is true (day theme); only a stored false switches every view below to the
		// night_ drawables and gray text.
		nightMode = dataCheck.getBoolean("checkbox_preferenceNight", true);
		if (!nightMode) {
			rootLayout.setBackgroundResource(R.drawable.night_login_bg);
			topLayout.setBackgroundResource(R.drawable.night_pertool_topbg);
			loginBackground
					.setBackgroundResource(R.drawable.night_login_bg);
			registerButton
					.setBackgroundResource(R.drawable.night_registerbtn);
			mailInput.setBackgroundResource(R.drawable.night_tablerow);
			mailInput.setTextColor(Color.GRAY);

			passwordInput
					.setBackgroundResource(R.drawable.night_tablerow);
			passwordInput.setTextColor(Color.GRAY);

		} else {
			rootLayout.setBackgroundResource(R.drawable.pertoolbg);
			topLayout.setBackgroundResource(R.drawable.pertool_topbg);
			loginBackground.setBackgroundResource(R.drawable.pertoolbg);
			registerButton.setBackgroundResource(R.drawable.registerbtn);
			mailInput.setBackgroundResource(R.drawable.tablerow);
			mailInput.setTextColor(Color.DKGRAY);

			passwordInput
					.setBackgroundResource(R.drawable.tablerow);
			passwordInput.setTextColor(Color.DKGRAY);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_btnRegister:
			// The text is taken as typed, with no trimming or checks, so empty fields are passed
			// on as empty strings.
			userName = mailInput.getText().toString();
			password = passwordInput.getText().toString();
			Bundle loginInfo = new Bundle();
			// AccountController reads the credentials under the keys "userName" and
			// "userPassword"; a new controller is built for each click.
			loginInfo.putString("userName", userName);
			loginInfo.putString("userPassword", password);
			AccountController registerController = new AccountController(
					loginInfo, this);
			registerController.register();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resgister);
		initViews();
		applyTheme();
		bindListeners();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) sets RESULT_OK with an empty intent. The key
		// still goes to the superclass, whose default back handling finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
		}
		return super.onKeyDown(keyCode, event);
	}

}
