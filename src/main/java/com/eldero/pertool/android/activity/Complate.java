/*
 * First screen of an automatic third-party login. It reads the connected account's name, avatar
 * URL, user and type from the intent, greets by name when one is present, and hands the register
 * button to RegisterClickListener. A progress dialog is prepared here but only dismissed. When the
 * activity stops, any userId, userName and userPwd that were set are written to the SETTING_INFOS
 * preferences through the shared PrefStore.prefs.
 */
package com.eldero.pertool.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.pertool.model.entity.PrefStore;
import com.eldero.platform.component.activity.BaseActivity;

/**
 * 第三方自动登录初始化页面
 */
public class Complate extends BaseActivity{
	
	/**
	 * 接收的参数
	 * connectName,headUrl,connectUser,connectType
	 */
	String connectName,headUrl,connectUser,connectType;
	
	/**
	 * None of this class's methods assign these fields; onStop saves all three only when userId is
	 * not null.
	 */
	String userId,userName,userPwd;
	
	ProgressDialog loadingDialog; // 登陆配置等待进度条
	
	EditText nameEdit,ncEdit;
	
	Button registButton;
	
	ImageView headView;
	
	TextView welcomeText;
	
	private void findViews() {
		nameEdit = (EditText) findViewById(R.id.complate_mailnameTV);
		ncEdit = (EditText) findViewById(R.id.complate_ncET);
		registButton = (Button) findViewById(R.id.complate_regist);
		welcomeText = (TextView) findViewById(R.id.complate_come);
		headView = (ImageView) findViewById(R.id.complate_headUrl);
	}
	
	private void initData(){
		loadingDialog = new ProgressDialog(this);
		// The no-title feature is requested before the dialog is shown, as Android requires for
		// window features.
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setMessage("\u767b\u5f55\u4e2d...");
		Intent intent=getIntent();
		connectName=intent.getStringExtra("connectName");
		headUrl=intent.getStringExtra("headUrl");
		connectUser=intent.getStringExtra("connectUser");
		connectType=intent.getStringExtra("connectType");
		Log.i("test","renrenName1"+connectName);
		Log.i("test","headUrl1"+headUrl);
		// An empty or missing connectName leaves the welcome text from the layout in place.
		if(connectName!=null&&connectName.length()!=0){//第三方用户名
			welcomeText.setText("\u60a8\u597d~"+connectName);
		}
		Log.i("test","connectType"+connectType);
	}
	

	private void bindListeners() {
		registButton.setOnClickListener(new RegisterClickListener(this));
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complate_layout);
		
		findViews();
		initData();
		bindListeners();
		
	}
	
	protected void onStop() {
		super.onStop();
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
        // The static PrefStore.prefs is reassigned on each stop, so other code that reads it
        // afterwards uses this private SETTING_INFOS file.
        PrefStore.prefs = getSharedPreferences("SETTING_INFOS", MODE_PRIVATE);
        if(userId!=null){
        	PrefStore.prefs.edit().putString("userId", userId).putString("userName", userName)
        			.putString("userPwd", userPwd).commit();
        }
	}
	
}
