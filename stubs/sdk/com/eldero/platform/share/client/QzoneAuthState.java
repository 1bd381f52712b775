package com.eldero.platform.share.client;

import android.app.Activity;

import com.eldero.platform.share.auth.ShareAccount;
import com.tencent.tauth.IRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain stand-in for the share layer's QQ client (not QQ Connect; nothing is sent). setToken saves
 * the QQ sign-in's token in prefs "qq" (qq_AccessToken; see ShareAccount);
 * get_user_info answers at once on the calling thread with the settings "share.qq.nickname" and
 * "share.qq.avatar".
 */
public class QzoneAuthState extends ShareAccount {
	public QzoneAuthState(Activity activity) {
		super(activity, "qq");
	}

	public void setToken(String accessToken, long expiresIn, String openId) {
		bind(accessToken);
	}

	public void requestUserInfo(IRequestListener listener) {
		String nickname = setting("qq", "nickname");
		if (!isBound() || nickname == null) {
			listener.onUnknowException(new IllegalStateException(isBound()
					? "share.qq.nickname not set" : "not signed in"), null);
			return;
		}
		try {
			listener.onComplete(new JSONObject().put("nickname", nickname)
					.put("figureurl_qq_1", setting("qq", "avatar")), null);
		} catch (JSONException e) {
			listener.onJSONException(e, null);
		}
	}
}
