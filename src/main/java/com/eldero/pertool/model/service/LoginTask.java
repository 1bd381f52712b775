/*
 * Signs in through a connected third-party account. doInBackground asks LoginHelper.requestLogin
 * for the login result, and onPostExecute reads its "flagStatus" list. A "false" status starts
 * registration through AccountController with a generated email and password. Any other status
 * stores the user id, name and password in the "SETTING_INFOS" preferences, clears local data,
 * opens the home screen and finishes the current activity.
 */
package com.eldero.pertool.model.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.eldero.pertool.android.activity.HomeTestNoGridView;
import com.eldero.pertool.model.entity.PrefStore;
import com.eldero.pertool.util.AppState;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

public class LoginTask extends AsyncTask<String, String, String>{

	private String connectType;
	/**
	 * This field is static, so each new task overwrites the name any earlier task set; this name
	 * is what gets saved as the user name.
	 */
	public static String currentUserName;
	private String connectUser;
	private Activity activity;
	SharedPreferences preferences = null;
	String userNameKey = "userName";
	String userPwdKey = "userPwd";
	String userMailKey = "userMailName";
	String userIdKey = "userId";
	String userPassword;
	String userId;
	String userEmail;
	private String avatarUrl;
	ArrayList<?> responseFields;

	HashMap<String, ArrayList<?>> loginResult;

	public LoginTask(String connectType, String connectUser, String currentusername,Activity activity) {
		super();
		this.connectType = connectType;
		this.connectUser = connectUser;
		this.activity = activity;
		currentUserName = currentusername;
	}

	public LoginTask(String connectType, String connectUser, String nameadded,
					 String avatarUrl, Activity activity) {
		super();
		this.connectType = connectType;
		this.connectUser = connectUser;
		currentUserName = nameadded;
		this.avatarUrl = avatarUrl;
		this.activity = activity;
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	protected String doInBackground(String... arg0) {

		// The result is kept in a field instead of being returned; onPostExecute reads it and
		// relies on requestLogin having returned a non-null map.
		loginResult = LoginHelper.requestLogin("connect", connectUser, connectType, activity);
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		this.responseFields = this.loginResult.get("flagStatus");

		// A missing or empty "flagStatus" list leaves the screen as it is, with nothing stored or
		// started.
		if (this.responseFields != null && this.responseFields.size() > 0) {
			if ("false".equals(responseFields.get(0))) {
				String tempEmail = connectUser + "@mail.example";
				// Each account gets its own random password; the client never needs it again, as the
				// account signs in through its binding.
				String tempPassword = new BigInteger(64, new SecureRandom()).toString(36);
				AccountController registration = new AccountController(
						"connectregister", connectUser, tempEmail, tempPassword, connectType,
						activity, new ProgressDialog(activity));
				registration.submitRegistration();
			} else {
				// A status other than "false" carries five elements: status, id, name, email,
				// password (model/login/LoginHelper.parseConnectResponse).
				userId = (String) responseFields.get(1);
				userEmail = (String) responseFields.get(3);
				userPassword = (String) responseFields.get(4);
				if (userId != null) {
					PrefStore.setCurrentUser(userId);
				}
				// The preferences handle is stored in the static PrefStore.prefs, so later readers
				// share this same instance.
				PrefStore.prefs = activity.getSharedPreferences(
						"SETTING_INFOS", Context.MODE_PRIVATE);
				if (userId != null) {
					PrefStore.prefs.edit().putString(userIdKey, userId)
							.putString(userNameKey, currentUserName)
							.putString(userPwdKey, userPassword).commit();
				}
				// Local data is cleared before home opens, and needRefresh tells home to reload.
				LoginHelper.clearLocalData(activity);
				AppState.needRefresh = true;
				Intent intent = new Intent();
				intent.setClass(activity,
						HomeTestNoGridView.class);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
}
