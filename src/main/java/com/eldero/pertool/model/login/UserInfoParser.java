/*
 * Builds a TextBundle from a user-info JSON object and marks it activated.
 */
package com.eldero.pertool.model.login;

import com.eldero.pertool.model.entity.TextBundle;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser {
	/**
	 * An empty string returns null. Otherwise userId, userName, userEmail and password are
	 * required, and a missing one throws JSONException; userEmail is stored as the login id.
	 */
	public TextBundle parseUserInfo(String json) throws JSONException{
		TextBundle bundle = null;
		if (!"".equals(json)) {
			bundle = new TextBundle();
			JSONObject jobject = new JSONObject(json);
			bundle.setUserId(jobject.get("userId").toString());
			bundle.setUserName(jobject.get("userName").toString());
			bundle.setLoginId(jobject.get("userEmail").toString());
			bundle.setPassword(jobject.get("password").toString());
			bundle.setActivated("true");
		}
		return bundle;
	}
}
