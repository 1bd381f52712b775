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
	
	String account;
	String password;
	String phone;
	String email;
	String name;
	
	HashMap<String, ArrayList<?>> resultMap;
	ArrayList<?> flagList;
	String userId;
	
	PertoolApp app;
	private String userName;
	private String userPassword;
	
	public AccountController(String account, String password, String phone, 
			String email, String name, Activity activity, ProgressDialog progressDialog){
		this.account =account;
		this.password =password;
		this.phone =phone;
		this.email =email;
		this.name =name;
		this.activity =activity;
		this.progressDialog =progressDialog;
		app =(PertoolApp) activity.getApplication();
	}
	
	public AccountController(Bundle registerData, Activity activity){
		userName =registerData.getString("userName");
		userPassword =registerData.getString("userPassword");
		this.activity =activity;
	}
	
	public static String loadAccountName(Context context){
		String accountName =null;
		UserDao userDao =new UserDao(context);
		
		ArrayList<TextBundle> userBundleList =userDao.queryUsers();
		if(userBundleList ==null || userBundleList.size() <=0){
			return "";
		}
		TextBundle bundle =userBundleList.get(0);
		accountName =bundle.getUserId();
		return accountName;
	}
	
	public static String padNumber(String mobile){
		if(mobile.length()==1){
			mobile = "000" + mobile;
		}else if(mobile.length()==2){
			mobile = "00" + mobile;
		}else if(mobile.length()==3){
			mobile = "0" + mobile;
		}
		return mobile;
	}

	/**
	 * 向接口提交注册信息并获得服务器返回的信息
	 */
	public static HashMap<String, ArrayList<?>> requestRegister(String account, String password, String mobile, 
			String email, String name, Activity activity) {
		HashMap<String, ArrayList<?>> userInfoList =new HashMap<String, ArrayList<?>>();
		String urlAddr = UrlBuilder.getInstance().userActionUrl(account,password,mobile,email,name);
		String result= HttpUtil.httpGet(urlAddr);
		userInfoList =LoginHelper.restoreSession(result, activity);
		return userInfoList;
	}
	
	public static boolean clearAccount(Context context){
		UserDao userDao =new UserDao(context);
		
		userDao.deleteAllUsers();
		boolean result =false;
		TextBundle bundle =new TextBundle();
		bundle.setLoginId("");
		bundle.setPassword("");
		bundle.setUserId("");
		bundle.setUserName("");
		bundle.setActivated("false");
		result =userDao.saveUser(bundle);
		return result;
	}
	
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
	 * 登录
	 */
	public void login(){
		app =(PertoolApp) activity.getApplication();
		if(userName!=null && !"".equals(userName) && userPassword!=null && !"".equals(userPassword)){
			Bundle loginData =new Bundle();
			loginData.putString("loginId", userName);
			loginData.putString("passWord", userPassword);
			loginWithBundle(loginData);
		}else{
			Toast.makeText(activity,
					activity.getString(R.string.register_accountORpassword_empty),
					Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * 登录2
	 */
	public void loginWithBundle(Bundle registerData) {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			LoginTask2 loginTask = new LoginTask2(this, registerData);
			loginTask.execute(new String[] {});
		} else {
			Toast.makeText(activity, activity.getString(R.string.netfalse),
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 向服务其提交注册信息并获取返回结果；对返回结果进行解析，保存解析到的用户账号信息
	 */
	public void checkUserInfo() {
		UserInfoTask task = new UserInfoTask(this);
		task.execute(new String[] {});
	}

}
