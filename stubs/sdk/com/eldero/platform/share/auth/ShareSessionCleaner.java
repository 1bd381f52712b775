package com.eldero.platform.share.auth;

import android.app.Activity;
import android.os.Bundle;

import com.d.a.a.g;
import com.d.a.a.l;

/**
 * Plain stand-in for the share layer's Sina Weibo sign-in (not the real SDK or service). login
 * answers at once from the settings "share.sina.uid" (numeric) and "share.sina.token" (and
 * "share.sina.expires_in"); when they are not set it answers through the listener's error a(l).
 * Binding on the bind screen also saves the uid, as a long under "uid" like the app's listener.
 */
public class ShareSessionCleaner extends com.eldero.platform.share.client.ShareSessionCleaner {
	public ShareSessionCleaner(Activity activity) {
		super(activity);
	}

	public void login(g listener) {
		String uid = setting("sina", "uid");
		String token = setting("sina", "token");
		if (uid == null || token == null) {
			listener.a(new l("share.sina.uid / share.sina.token not set"));
			return;
		}
		Bundle values = new Bundle();
		values.putString("access_token", token);
		values.putString("expires_in", expiresIn("sina"));
		values.putString("uid", uid);
		listener.a(values);
	}

	/** The SDK's name for login. */
	public void authorize(g listener) {
		login(listener);
	}

	/** Null: no SSO screen is opened, so no result is awaited. */
	public ResultHandler getAuthHandler() {
		return null;
	}

	/** Null: no SSO screen is opened, so no result is awaited. */
	public ResultHandler getSsoHandler() {
		return null;
	}

	@Override
	protected void bind(String token) {
		super.bind(token);
		String uid = setting("sina", "uid");
		if (isBound() && uid != null) {
			prefs.edit().putLong("uid", Long.parseLong(uid)).commit();
		}
		loadToken();
	}
}
