/*
 * Parses a login response into a TextBundle, and saveUser passes that result to UserDao for
 * storage.
 */
package com.eldero.pertool.model.login;

import android.content.Context;

import com.eldero.pertool.model.dao.UserDao;
import com.eldero.pertool.model.entity.TextBundle;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginParser {
	/**
	 * An empty string returns null, and other input is trimmed before parsing. A response whose
	 * userId is absent or JSON null returns an empty TextBundle rather than null. This method
	 * reads the keys userMail and passWord, unlike UserInfoParser.
	 */
	public static TextBundle parseUser(String json) throws JSONException {
		TextBundle bundle = null;
		JSONObject jobject = null;
		if (!"".equals(json)) {
			bundle = new TextBundle();
			jobject = new JSONObject(json.trim());
			if (!jobject.isNull("userId")) {
				bundle.setUserId(jobject.get("userId").toString());
				bundle.setUserName(jobject.get("userName").toString());
				bundle.setLoginId(jobject.get("userMail").toString());
				bundle.setPassword(jobject.get("passWord").toString());
				bundle.setActivated("true");
			}
		}
		return bundle;
	}
	
	public boolean saveUser(String responce,Context context) {
		TextBundle userInfo = null;
		try {
			// A parse failure is caught and leaves userInfo null. The null is still passed to
			// UserDao.saveUser, whose result is returned.
			userInfo = parseUser(responce);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		UserDao userDao = new UserDao(context);
		return userDao.saveUser(userInfo);
	}
}
