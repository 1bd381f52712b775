/*
 * Handles the QQ authorization result. onComplete stores the openid, expiry and access token in
 * static fields, passes them to the QQ client, and then requests the user's profile with a
 * QqUserInfoListener. QqUserInfoRunnable later reads the static openId to start the login. Cancel
 * and error only log.
 */
package com.eldero.pertool.android.login;

import android.app.Activity;
import android.util.Log;

import com.eldero.platform.share.client.QzoneAuthState;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QqLoginListener implements IUiListener {

    private QzoneAuthState qqClient;
    private Activity activity;
    static String openId;
    static long expiresIn;
    static String accessToken;

    public QqLoginListener(QzoneAuthState qqClient, Activity activity) {
        super();
        this.qqClient = qqClient;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    	Log.i("QQLogin", "onCancel");
    }

    @Override
    public void onComplete(JSONObject values) {
    	try {
			openId = String.valueOf(values.get("openid"));
			// expires_in is turned into text and then parsed, so either a number or a numeric
			// string works. Non-numeric text throws NumberFormatException, which is not a
			// JSONException.
			expiresIn = Long.valueOf(String.valueOf(values.get("expires_in")));
			accessToken = String.valueOf(values.get("access_token"));
	        qqClient.setToken(accessToken, expiresIn, openId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	// The profile request is made even when reading the values threw, so some static fields
    	// may still hold values from an earlier login.
    	qqClient.requestUserInfo(new QqUserInfoListener(activity));
    }

    @Override
    public void onError(UiError error) {
    	Log.i("QQLogin", "onCancel");
    }

}
