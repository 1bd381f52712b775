package com.eldero.platform.share.auth;

import android.app.Activity;
import android.content.Intent;

/**
 * Plain stand-in for the share layer's Tencent Weibo account (not the real service), saved in
 * prefs "qweibo" (see ShareAccount). Its authorisation answers as an OAuth result (request code
 * 1): RESULT_OK with the extra "access_token" binds. The stand-in makes that result from the
 * setting "share.qweibo.token" (RESULT_CANCELED when not set) and hands it to the callback
 * account, itself unless setCallback names another.
 */
public class ShareUserCleaner extends ShareAccount {
	private ShareUserCleaner callback = this;

	public ShareUserCleaner(Activity activity) {
		super(activity, "qweibo");
	}

	public void setCallback(ShareUserCleaner callback) {
		this.callback = callback;
	}

	public void handleResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null) {
			bind(data.getStringExtra("access_token"));
		}
	}

	@Override
	protected void signIn() {
		String token = setting(service, "token");
		callback.handleResult(token == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
				new Intent().putExtra("access_token", token));
	}
}
