package com.eldero.pertool.model.login;

import com.eldero.pertool.model.entity.TextBundle;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser {
	/**
	 * Empty text returns null. Every field is required and its absence throws.
	 */
	public TextBundle parseUserInfo(String json) throws JSONException{
		TextBundle bundle = null;
		if (!"".equals(json)) {
			bundle = new TextBundle();
			JSONObject jobject = new JSONObject(json);
			bundle.setText1(jobject.get("userId").toString());
			bundle.setText2(jobject.get("userName").toString());
			// Keys differ from UserLoginParser: "userEmail" and "password" here.
			bundle.setText3(jobject.get("userEmail").toString());
			bundle.setText4(jobject.get("password").toString());
			bundle.setText5("true");
		}
		return bundle;
	}
}
