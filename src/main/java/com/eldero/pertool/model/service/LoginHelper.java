/*
 * Carries out a password login as soon as it is constructed. The constructor checks the inputs.
 * When the account equals the saved one it submits directly; otherwise it asks whether to save the
 * credentials and leaves the submit to SaveAccountClickListener or SkipSaveClickListener. Every
 * path shares loginCallback, which on success may store the credentials, starts LoginDataThread to
 * run syncUserInfoList, and calls enterHome. The static helpers request a connect login and wipe
 * the cached channel and info data.
 */
package com.eldero.pertool.model.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.eldero.pertool.android.activity.HomeTestNoGridView;
import com.eldero.pertool.android.activity.PertoolApp;
import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.model.dao.ChannelDao;
import com.eldero.pertool.model.dao.ChannelResDao;
import com.eldero.pertool.model.dao.CollectionDao;
import com.eldero.pertool.model.dao.InfoDao;
import com.eldero.pertool.util.AppState;
import com.eldero.pertool.util.StringUtils;
import com.eldero.pertool.util.request.ResourceRequests;
import com.eldero.pertool.util.request.UrlBuilder;
import com.eldero.platform.util.HttpUtil;
import com.eldero.platform.util.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper{
	Activity activity;
	PertoolApp app;
	
	/**
	 * Fixed copies of the constructor inputs, read by the callback and the dialog listeners after
	 * construction.
	 */
	final String loginId;
	final String loginPassword;
	
	String account;
	String password;
	String savedAccount;
	/**
	 * Set to true only by SaveAccountClickListener; LoginCallback stores the credentials only when
	 * it is true.
	 */
	boolean savePassword = false;
	AlertDialog dialog = null;
	/**
	 * Field initializers run before the constructor body, so this callback already exists when the
	 * constructor submits the login.
	 */
	RequestCallback loginCallback =new LoginCallback(this);
	
	public LoginHelper(String account, String password, String savedAccount, Activity activity){
		this.account =account;
		this.password =password;
		this.savedAccount =savedAccount; 
		this.activity =activity;
		this.loginId =this.account;
		this.loginPassword =this.password;
		this.app =(PertoolApp) activity.getApplication();
		
		if(account !=null && !"".equals(account)){
			if(password !=null && !"".equals(password)){
				// savedAccount must not be null, since equals is called on it; callers pass ""
				// when nothing is saved.
				if(!savedAccount.equals("")){
					if(account.equals(savedAccount)){
						app.showProgress(activity, activity.getString(R.string.login_loading));
						Bundle loginData =new Bundle();
						loginData.putString("loginId", loginId);
						loginData.putString("passWord", loginPassword);
						// The return skips the save dialog, so a known account never sets
						// savePassword and its stored credentials are not rewritten.
						new ResourceRequests().login(activity, loginData, loginCallback);
						return;
					}
				}
				
				AlertDialog.Builder dialogBuilder =new AlertDialog.Builder(activity);
				dialogBuilder.setTitle("保存");
				dialogBuilder.setMessage("是否保存用户名和密码？");
				dialogBuilder.setPositiveButton("保存", 
						new SaveAccountClickListener(this, activity));
				dialogBuilder.setNegativeButton("不保存", 
						new SkipSaveClickListener(this, activity));
				dialog =dialogBuilder.create();
				dialog.show();				
			}else{
				Toast.makeText(activity, R.string.login_password_empty, Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(activity, R.string.login_account_empty, Toast.LENGTH_SHORT).show();
		}
	}
	
	public static HashMap<String, ArrayList<?>> requestLogin(String flag, String connectUser, String connectType, Activity activity){
		String urlAddr =UrlBuilder.getInstance().connectUrl(flag, connectUser, connectType);
		String responseData = HttpUtil.httpGet(urlAddr);
		responseData =StringUtils.trimValidOrOutime(responseData);
		// The reply is parsed by the login package's LoginHelper, not by this class.
		return com.eldero.pertool.model.login.LoginHelper.parseConnectResponse(responseData, activity);
	}
	
	
	/**
	 * 删除本地数据
	 */
	public static void clearLocalData(Context context) {
		// Deletes channels, channel resources and cached info so the next screen loads them again
		// for the new user.
		ChannelDao  channelDao =new ChannelDao(context);
		channelDao.deleteAllChannels();
		ChannelResDao channelResDao =new ChannelResDao(context);
		channelResDao.deleteAllRes();
		new InfoDao(context).clearAll();
	}
	
	/**
	 * 收藏信息同步
	 */
	public void syncUserInfoList(String responseData) {
		String infoId = null;
		String userId;
		try {
			// Without a readable "userId" the sync stops here and nothing is stored.
			userId = new JSONObject(responseData.trim()).get("userId").toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		String collectInfoUrl = UrlBuilder.getInstance().collectInfoUrl(userId);
		String result = HttpUtil.httpGet(collectInfoUrl);
		try {
			JSONObject jsonObject = new JSONObject(result);
			// Entries with an empty infoId are skipped; insertIdsIfAbsent leaves ids that are
			// already stored alone.
			JSONArray arrayj = jsonObject.getJSONArray("list");
			ArrayList<String> idList = new ArrayList<String>();
			for (int j = 0; j < arrayj.length(); j++) {
				JSONObject object = arrayj.getJSONObject(j);
				infoId = object.getString("infoId");
				if(!TextUtils.isEmpty(infoId))
					idList.add(infoId);
			}
			// Runs on LoginDataThread, so this database write happens off the UI thread while the
			// home screen opens.
			new CollectionDao(activity).insertIdsIfAbsent(idList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 进入应用首页
	 */
   final void enterHome() {
	   // Local data is cleared before the home screen starts, and needRefresh is set so that
	   // screen reloads.
	   clearLocalData(activity);
	   Intent mIntent = new Intent(activity, HomeTestNoGridView.class);
	   AppState.needRefresh = true;
		app.setLoggedIn(true);
	   activity.startActivity(mIntent);
	}
}
