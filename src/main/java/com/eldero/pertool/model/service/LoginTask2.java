/*
 * Runs a registration request in the background for AccountController and reduces the reply to a
 * result code. A reply with no errorCode is saved as the local user, and the channel layout is
 * then posted. When that post does not report success, the account is reset with clearAccount. On
 * the UI thread it shows progress first, then opens the home screen or shows a message for the
 * code.
 */
package com.eldero.pertool.model.service;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.eldero.pertool.android.activity.HomeTestNoGridView;
import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.model.dao.UserDao;
import com.eldero.pertool.model.entity.TextBundle;
import com.eldero.pertool.model.login.UserInfoParser;
import com.eldero.pertool.util.AppState;
import com.eldero.pertool.util.StringUtils;
import com.eldero.pertool.util.request.ChannelJsonBuilder;
import com.eldero.pertool.util.request.LayoutUrls;
import com.eldero.pertool.util.request.UrlBuilder;
import com.eldero.platform.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask2 extends AsyncTask {
	/**
	 * Starts empty and stays "" for an unknown errorCode, or for a user with no id; in those cases
	 * showRegisterResult shows nothing.
	 */
	String resultCode = "";
	private Bundle registerData;
	final AccountController owner;
	
	public LoginTask2(AccountController owner, Bundle registerData) {
		this.owner =owner;
		this.registerData = registerData;
	}

	protected String registerInBackground(String... params) {
		String url = UrlBuilder.getInstance().registerUrl(registerData);
		String urlResult = HttpUtil.httpGet(url);
		String result = StringUtils.trimOrOutime(urlResult);
		// A reply equal to "outime" maps straight to "error" without any parsing.
		if ("outime".equals(result)) {
			resultCode = "error";
		} else {
			try {
				JSONObject jsobj = new JSONObject(result);
				// errorCode 1 maps to "error" and 2 to "same"; any other value leaves resultCode
				// unchanged.
				if (!jsobj.isNull("errorCode")) {
					int errorCode = jsobj.getInt("errorCode");
					if (errorCode == 1) {
						resultCode = "error";
					} else if (errorCode == 2) {
						resultCode = "same";
					}
				} else {
					UserInfoParser userInfoParser = new UserInfoParser();
					TextBundle userBundle = userInfoParser.parseUserInfo(result);
					UserDao userDao = new UserDao(owner.activity);
					// The user is saved before the layout post, so a failed post has to undo it
					// with clearAccount.
					userDao.saveUser(userBundle);

					if (userBundle.getUserId() != null
							&& !"".equals(userBundle.getUserId())) {
						owner.app.setLoggedIn(true);
						String urlStr = LayoutUrls.getInstance().layoutUrl();
						HashMap<String, String> parames = new HashMap<String, String>();
						String json_data = ChannelJsonBuilder.buildChannelJson(owner.activity);
						parames.put("json", json_data);
						try {
							// resultCode first holds the raw POST reply, then its "result" field.
							// If either step throws, it keeps the last value, so only a "result"
							// of "success" avoids the rollback.
							resultCode = HttpUtil.httpPost(urlStr, parames);
							JSONObject obj = new JSONObject(resultCode);
							resultCode = obj.getString("result");
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						if ("success".equals(resultCode)) {
							resultCode = "success";
						} else {
							// 回退数据库
							AccountController.clearAccount(owner.activity);
							resultCode = "error";
						}
					}
				}
			} catch (JSONException e) {
				// 回退数据库
				AccountController.clearAccount(owner.activity);
				resultCode = "error";
				e.printStackTrace();
			}
		}
		return resultCode;
	}

	
	protected void showRegisterResult(String result) {
		super.onPostExecute(result);
		owner.app.dismissProgress();
		// Branches on the field, which holds the same value the background step returned.
		if (resultCode.equals("success")) {
			owner.app.setLoggedIn(true);
			Intent homeIntent = new Intent(owner.activity, HomeTestNoGridView.class);
			AppState.needRefresh = true;
			owner.activity.startActivity(homeIntent);
		} else if (resultCode.equals("same")) {
			Toast.makeText(owner.activity,
					owner.activity.getString(R.string.account_same),
					Toast.LENGTH_LONG).show();
		} else if (resultCode.equals("error")) {
			Toast.makeText(owner.activity,
					owner.activity.getString(R.string.register_error),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		// execute receives a String[], which becomes the varargs array itself, so this cast
		// succeeds.
		return this.registerInBackground((String[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		showRegisterResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The progress shown here is dismissed in showRegisterResult whatever the outcome.
		owner.app.showProgress(owner.activity, owner.activity.getString(R.string.register_loading));
	}
}
