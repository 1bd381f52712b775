/*
 * Handles account registration and the single locally stored user record. One constructor carries
 * third-party connect parameters and a progress dialog for submitRegistration, which runs
 * UserInfoTask. The other takes a user name and password from a Bundle for register, which checks
 * them and passes them to LoginTask2 through registerWithBundle. Both background tasks read this
 * object's fields directly, and UserInfoTask writes resultMap, flagList and userId back into it.
 * The static helpers read, reset or request the user record without needing an instance.
 */
package com.eldero.pertool.model.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.eldero.pertool.android.activity.PertoolApp;
import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.model.dao.UserDao;
import com.eldero.pertool.model.entity.TextBundle;
import com.eldero.pertool.model.login.LoginHelper;
import com.eldero.pertool.util.request.UrlBuilder;
import com.eldero.platform.util.HttpUtil;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountController {
	ProgressDialog progressDialog;
	Activity activity;
	
	String flag;
	String connectUser;
	String loginId;
	String password;
	String connectType;
	
	/**
	 * Filled by UserInfoTask from the parsed register reply; its "flagStatus" list is then copied
	 * into flagList.
	 */
	HashMap<String, ArrayList<?>> resultMap;
	ArrayList<?> flagList;
	String userId;
	
	PertoolApp app;
	private String userName;
	private String userPassword;
	
	/**
	 * Used by submitRegistration; it leaves userName and userPassword null, so calling register on
	 * this instance only shows the empty-input toast.
	 */
	public AccountController(String flag, String connectUser, String loginId, 
			String password, String connectType, Activity activity, ProgressDialog progressDialog){
		this.flag =flag;
		this.connectUser =connectUser;
		this.loginId =loginId;
		this.password =password;
		this.connectType =connectType;
		this.activity =activity;
		this.progressDialog =progressDialog;
		app =(PertoolApp) activity.getApplication();
	}
	
	/**
	 * Used by register; it leaves app, progressDialog and the connect fields unset, which is why
	 * register assigns app itself before LoginTask2 reads it.
	 */
	public AccountController(Bundle registerData, Activity activity){
		userName =registerData.getString("userName");
		userPassword =registerData.getString("userPassword");
		this.activity =activity;
	}
	
	/**
	 * Returns the first stored user's id, or "" when the DAO returns null or an empty list.
	 */
	public static String loadUserId(Context context){
		UserDao userDao =new UserDao(context);
		
		ArrayList<TextBundle> userBundleList =userDao.queryUsers();
		if(userBundleList ==null || userBundleList.size() <=0){
			return "";
		}
		TextBundle bundle =userBundleList.get(0);
		return bundle.getUserId();
	}
	
	/**
	 * Left-pads to four characters with zeros: "7" becomes "0007", "42" becomes "0042" and "123"
	 * becomes "0123". An empty string, or one of four or more characters, comes back unchanged. A
	 * null argument throws on length().
	 */
	public static String padNumber(String number){
		if(number.length()==1){
			number = "000" + number;
		}else if(number.length()==2){
			number = "00" + number;
		}else if(number.length()==3){
			number = "0" + number;
		}
		return number;
	}

	/**
	 * 向接口提交注册信息并获得服务器返回的信息
	 */
	public static HashMap<String, ArrayList<?>> requestRegister(String flag, String connectUser, String loginId, 
			String password, String connectType, Activity activity) {
		String urlAddr = UrlBuilder.getInstance().userActionUrl(flag,connectUser,loginId,password,connectType);
		String result= HttpUtil.httpGet(urlAddr);
		// The reply is parsed by the login package's LoginHelper, not by the service class of the
		// same name.
		return LoginHelper.parseRegisterResponse(result, activity);
	}
	
	/**
	 * Replaces all users with one blank placeholder whose activated flag is "false", so a later
	 * query still finds a record. The returned value is saveUser's result.
	 */
	public static boolean clearAccount(Context context){
		UserDao userDao =new UserDao(context);
		
		userDao.deleteAllUsers();
		TextBundle bundle =new TextBundle();
		bundle.setLoginId("");
		bundle.setPassword("");
		bundle.setUserId("");
		bundle.setUserName("");
		bundle.setActivated("false");
		return userDao.saveUser(bundle);
	}
	
	/**
	 * Returns the first stored user, or null when there is none.
	 */
	public static TextBundle loadAccount(Context context){
		UserDao userDao =new UserDao(context);
		ArrayList<TextBundle> userBundleList =userDao.queryUsers();
		TextBundle bundle =null;
		if(userBundleList !=null && userBundleList.size()>0){
			bundle =userBundleList.get(0);
		}else{
			return bundle;
		}
		return bundle;
	}
	/**
	 * 注册
	 */
	public void register(){
		// The Bundle constructor does not set app, and LoginTask2 uses owner.app for progress and
		// login state.
		app =(PertoolApp) activity.getApplication();
		if(userName!=null && !"".equals(userName) && userPassword!=null && !"".equals(userPassword)){
			Bundle loginData =new Bundle();
			loginData.putString("loginId", userName);
			loginData.putString("passWord", userPassword);
			// The keys "loginId" and "passWord" match the Bundles that the login paths build.
			registerWithBundle(loginData);
		}else{
			Toast.makeText(activity,
					activity.getString(R.string.register_accountORpassword_empty),
					Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * 注册2
	 */
	public void registerWithBundle(Bundle registerData) {
		// When offline, no task is created and only a toast is shown.
		if (NetworkUtil.isNetworkAvailable(activity)) {
			LoginTask2 registerTask = new LoginTask2(this, registerData);
			registerTask.execute(new String[] {});
		} else {
			Toast.makeText(activity, activity.getString(R.string.netfalse),
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 向服务其提交注册信息并获取返回结果；对返回结果进行解析，保存解析到的用户账号信息
	 */
	public void submitRegistration() {
		// Needs the first constructor, because UserInfoTask uses progressDialog, app and the
		// connect fields.
		UserInfoTask task = new UserInfoTask(this);
		task.execute(new String[] {});
	}

}
