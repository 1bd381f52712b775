/*
 * Runs the sign-in screen. initViews fills the name and password fields from the private "login"
 * preferences, applyTheme picks day or night drawables, and bindListeners sends the four buttons
 * to onClick. onClick hands the typed credentials to a LoginHelper, opens Register, or starts a
 * third-party sign-in through qZoneauth or sinaauth. Those third-party flows come back through
 * onActivityResult, which forwards the result to each auth handler that exists and then closes the
 * progress dialog. onCreate must run initViews before applyTheme and bindListeners, because both
 * use the views it looks up.
 */
package com.eldero.pertool.android.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.eldero.pertool.android.login.QqLoginListener;
import com.eldero.pertool.android.login.SinaLoginListener;
import com.eldero.pertool.model.service.LoginHelper;
import com.eldero.pertool.util.AppState;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.share.auth.QzoneAuthState;
import com.eldero.platform.share.auth.ShareSessionCleaner;

public class Login extends BaseActivity implements View.OnClickListener 
{
	private Button m_btnLogin;
	private Button m_btnReg;
	private EditText m_userNameEditText;
	private EditText m_passwordEditText;
	ImageView m_QQlogin;
	ImageView m_Sinalogin;
	private ImageView normalDiv,thirdDiv;
	/**
	 * Stored name loaded in initViews. It is passed to LoginHelper as the third argument, next to
	 * the typed name in Mid.
	 */
	private String userName = "";
	/**
	 * Created only on the sina_login path when no account is bound. onActivityResult and
	 * onWindowFocusChanged dismiss it if it is still showing.
	 */
	private ProgressDialog progDialog;
	AlertDialog alertDialog = null;
	TableRow m_zypxTR, m_rwpxTR;
	RelativeLayout mbeijing,mtopview,centerview;
	String Mid,Pwd;
	QzoneAuthState qZoneauth;
	ShareSessionCleaner sinaauth;
	/**
	 * Boxed flag set by applyTheme from getBoolean, so it is non-null once applyTheme has run.
	 */
	Boolean nightMode;

	private void initViews()
	{
		// Both keys default to an empty string, so a first launch leaves both fields blank.
		SharedPreferences preferences = this.getSharedPreferences("login",Context.MODE_PRIVATE);

		//QQ认证auth
		qZoneauth = new QzoneAuthState(this);

		//sina认证auth
		sinaauth = new ShareSessionCleaner(this);

		m_userNameEditText = (EditText) findViewById(R.id.login_mail_input);  
		userName = preferences.getString("userName", "");
		m_userNameEditText.setText(userName);  

		m_passwordEditText = (EditText) findViewById(R.id.login_password_input);
		String password = preferences.getString("password", "");
		// The password is kept Base64-encoded in preferences and is decoded with the DEFAULT flags
		// before it is shown. A malformed stored value would make Base64.decode throw
		// IllegalArgumentException.
		password = new String(Base64.decode(password.getBytes(),Base64.DEFAULT));
		m_passwordEditText.setText(password);  

		m_btnLogin = (Button) findViewById(R.id.login_btnLogin);
		m_btnReg = (Button) findViewById(R.id.login_btnRegister);
		m_QQlogin = (ImageView) findViewById(R.id.QQlogin);
		m_Sinalogin = (ImageView) findViewById(R.id.sina_login);

		mbeijing=(RelativeLayout) findViewById(R.id.beijing);
		mtopview=(RelativeLayout) findViewById(R.id.login_topview);
		centerview=(RelativeLayout) findViewById(R.id.login_centerview);
		m_zypxTR = (TableRow) findViewById(R.id.more_zypxTR);
		m_rwpxTR = (TableRow) findViewById(R.id.more_rwpxTR);

		this.normalDiv=(ImageView) findViewById(R.id.login_normal_div);
		this.thirdDiv=(ImageView) findViewById(R.id.login_third_div);
	}

	private void bindListeners()
	{
		//登录
		m_btnLogin.setOnClickListener(this);
		//注册
		m_btnReg.setOnClickListener(this);

		m_QQlogin.setOnClickListener(this);
		m_Sinalogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.login_btnLogin:// 登录
			// Spaces are removed from the whole user name, not only its ends, so " ab c " becomes
			// "abc". The password is only trimmed, so inner spaces remain.
			Mid=m_userNameEditText.getText().toString().trim().replace(" ", "");
			Pwd=m_passwordEditText.getText().toString().trim();
			// The LoginHelper instance is not stored. The code relies only on constructing it with
			// the typed name and password, the stored name and this activity.
			new LoginHelper(Mid, Pwd, userName,this);
			break;
		case R.id.login_btnRegister:// 注册
			this.startActivity(new Intent(this, Register.class));
			break;
		case R.id.QQlogin:

			//QQ
			qZoneauth.login(new QqLoginListener(qZoneauth,this));
			break; 

		case R.id.sina_login:

			// When a session is already bound, the user chooses: the positive button (change
			// account) goes to LoginClearSinaListener and the negative one (use the bound account)
			// to LoginSinaListener. No progress dialog is shown on this branch.
			if(sinaauth.isBound()){
				//说明已经绑定
				AlertDialog.Builder normal_dialog = new AlertDialog.Builder(Login.this);
				normal_dialog.setMessage("您要用已绑定的微博账号登陆吗？").setTitle("提示");
				normal_dialog.setPositiveButton("更换账号登录", 
						new LoginClearSinaListener(Login.this));
				normal_dialog.setNegativeButton("用已绑定账号登录", 
						new LoginSinaListener(Login.this));
				normal_dialog.show();

			}else{

				// The dialog is indeterminate and cancelable. It is created before login starts so
				// that a returned result or a focus change can dismiss it.
				progDialog = ProgressDialog.show(Login.this, null, "正在登录...", true, true);  
				sinaauth.login(new SinaLoginListener(sinaauth,this));
			}

			break;

		}
	}

	//主题设置
	public void applyTheme() {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		nightMode = preferences.getBoolean("checkbox_preferenceNight",true);
		// A false preference selects the night_ drawables and gray text. A missing key reads as
		// true and gives the day set with dark gray text.
		if(nightMode==false){
			mbeijing.setBackgroundResource(R.drawable.night_login_bg);
			mtopview.setBackgroundDrawable(getResources().getDrawable(R.drawable.night_pertool_topbg)); 
			m_userNameEditText.setBackgroundResource(R.drawable.night_tablerow);
			m_userNameEditText.setTextColor(Color.GRAY);
			m_passwordEditText.setBackgroundResource(R.drawable.night_tablerow);
			m_passwordEditText.setTextColor(Color.GRAY);
			m_btnLogin.setBackgroundResource(R.drawable.night_loginbtn);
			m_btnReg.setBackgroundResource(R.drawable.night_registerbtn);
			m_QQlogin.setImageResource(R.drawable.night_qqlogin);
			m_Sinalogin.setImageResource(R.drawable.night_sinaweibologin);
			normalDiv.setImageResource(R.drawable.night_login_pertool);
			thirdDiv.setImageResource(R.drawable.night_login_weibo);
		}
		else{
			mbeijing.setBackgroundResource(R.drawable.login_bg);
			mtopview.setBackgroundResource(R.drawable.pertool_topbg); 
			m_userNameEditText.setBackgroundResource(R.drawable.tablerow);
			m_userNameEditText.setTextColor(Color.DKGRAY);
			m_passwordEditText.setBackgroundResource(R.drawable.tablerow);
			m_passwordEditText.setTextColor(Color.DKGRAY);
			m_btnLogin.setBackgroundResource(R.drawable.loginbtn);
			m_btnReg.setBackgroundResource(R.drawable.registerbtn);
			m_QQlogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.qqlogin));
			m_Sinalogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.sinaweibologin));
			normalDiv.setImageResource(R.drawable.login_pertool);
			thirdDiv.setImageResource(R.drawable.login_weibo);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		// Sets the shared sub-page flag before any view is built.
		AppState.subPageOpened = true;

		initViews();
		applyTheme();
		bindListeners();	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean rvalue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			// On the first back press (repeat count 0), the caller gets RESULT_OK with the extra
			// "login" set to "ok" when PertoolApp reports a logged-in user, and "" otherwise. Held
			// repeats skip this and go straight to super.
			setResult(RESULT_OK, new Intent().putExtra("login", ((PertoolApp) getApplication()).isLoggedIn() ? "ok" : ""));
			rvalue = super.onKeyDown(keyCode, event);
		}
		else
		{
			rvalue = super.onKeyDown(keyCode, event);
		}
		return rvalue;
	}

	//QQ,weibo返回调用回调指定的activity
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		//QQ	
		if(QzoneAuthState.handler!=null)
		{
			// The static handler is shared, so every result is forwarded whenever one is set,
			// regardless of requestCode.
			QzoneAuthState.handler.onActivityResult(requestCode, resultCode, intent);
		}

		//weibo
		if(sinaauth!=null){
			// sinaauth is assigned in initViews, and its handler is looked up again on each
			// result.
			if(sinaauth.getAuthHandler() != null){
				sinaauth.getAuthHandler().onActivityResult(requestCode, resultCode, intent);	
			}
		}

		// Dismisses the progress dialog after any returned result, whether or not either handler
		// took it.
		if(progDialog != null && progDialog.isShowing()){
			progDialog.dismiss();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Any focus change, whether hasFocus is true or false, also closes a dialog that is still
		// showing.
		if(progDialog != null && progDialog.isShowing()){
			progDialog.dismiss();
		}
	}
}
