package com.eldero.platform.share.auth;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain stand-in for the share layer's QQ / Qzone sign-in (not QQ Connect). login answers at once
 * from the settings "share.qq.openid" and "share.qq.token" (and "share.qq.expires_in"); when they
 * are not set it answers through the listener's onError.
 */
public class QzoneAuthState extends com.eldero.platform.share.client.QzoneAuthState {
	/** Null: no QQ screen is opened, so no result is awaited. */
	public static ResultHandler handler;

	public QzoneAuthState(Activity activity) {
		super(activity);
	}

	public void login(IUiListener listener) {
		String openid = setting("qq", "openid");
		String token = setting("qq", "token");
		if (openid == null || token == null) {
			listener.onError(new UiError());
			return;
		}
		try {
			listener.onComplete(new JSONObject().put("openid", openid).put("access_token", token)
					.put("expires_in", expiresIn("qq")));
		} catch (JSONException e) {
			listener.onError(new UiError());
		}
	}
}
