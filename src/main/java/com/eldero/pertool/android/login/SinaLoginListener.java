/*
 * Handles the Sina Weibo authorization result. The bundle callback copies the access token, expiry
 * and uid into static fields. It saves them, with the bind time, in the private "sina"
 * preferences, has the client load the token, and asks for the user's profile with a
 * SinaUserInfoListener. SinaShareThread and SinaUserInfoRunnable read the static uid later. The
 * other three callbacks do nothing.
 */
package com.eldero.pertool.android.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.d.a.a.k;
import com.d.a.a.l;
import com.eldero.platform.share.client.ShareSessionCleaner;

/*
 * 新浪授权回调接口
 */
public class SinaLoginListener implements com.d.a.a.g {

	private ShareSessionCleaner sinaClient;
	private Activity activity;
	static String accessToken;
	static String expiresIn;
	static long uid;

	public SinaLoginListener(ShareSessionCleaner sinaClient, Activity activity) {
		super();
		this.sinaClient = sinaClient;
		this.activity = activity;
	}

	@Override
	public void a(Bundle values) {
		accessToken = values.getString("access_token");
		expiresIn = values.getString("expires_in");
		// A missing or non-numeric uid throws NumberFormatException here, before anything is
		// saved.
		uid = Long.valueOf(values.getString("uid"));
		SharedPreferences sp = activity.getSharedPreferences(
				"sina", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("sina_AccessToken", accessToken);
		editor.putString("sina_expires_in", expiresIn);
		editor.putLong("uid", uid);
		editor.putLong("sina_bind_time", System.currentTimeMillis());
		// commit writes synchronously and finishes before loadToken runs.
		editor.commit();
		sinaClient.loadToken();
		sinaClient.fetchUserInfo(uid, new SinaUserInfoListener(activity));
	}

	@Override
	public void a(k e) {
		// 无需处理

	}

	@Override
	public void a() {
		// 无需处理

	}

	@Override
	public void a(l e) {
		// 无需处理

	}
}
